/*
 * Shows one text item per page in a ViewPager, using a list of row ids and a database and table
 * name passed in the intent extras. For each page the adapter fetches that row, decrypts its body
 * when the database is marked encrypted, and takes the title either from the row or as a "title:
 * n/total" counter. Whenever a page becomes current, curId, the share and copy text, and the
 * bookmark icon tint are all refreshed from that row. Each database access opens its own
 * DbHelperDN and closes it afterwards. Banner and interstitial ads run only for non-Pro builds
 * with ads enabled and a network connection, and the interstitial also needs a preference flag
 * that the splash screen sets.
 */
package com.drasatix.hindi.jokes;

import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import xplo.app.adapter.DbHelperDN;
import xplo.app.easy.EasyMenu;
import xplo.app.fragments.PageFragment;
import xplo.app.models.Data;
import xplo.app.utils.AdManager;
import xplo.app.utils.AppInfo;
import xplo.app.utils.DbgUtils;
import xplo.app.utils.DeviceUtils;
import xplo.app.utils.NetworkUtils;
import xplo.app.utils.PrefUtils;
import xplo.app.utils.ResUtils;
import xplo.app.utils.ThemeUtils;
import xplo.library.ekush.MyBanglaSupport;
import xplo.libs.jtools.EtoB;
import xplo.libs.jtools.MyEncryption;

public class TextScreenSlideActivity extends AppCompatActivity {

	private String TAG = DbgUtils.getClassTag(this);

	/**
	 * The number of pages to show.
	 */
	private static int NUM_PAGES;
	/**
	 * Both totalItem and NUM_PAGES are static, so all instances share them. onCreate sets both to
	 * ids.size().
	 */
	static int totalItem;
	private int position;

	/**
	 * The pager widget, which handles animation and allows swiping horizontally
	 * to access previous and next items.
	 */
	private ViewPager vp;
	private Typeface tf;
	private String titleBar;
	private String textToCopy;
	private String textToShare;

	private boolean isDbEnc;
	private boolean isDbTitleStricted;
	/**
	 * Holds the decryption key for this table. It also selects Bangla page numbering when it
	 * equals ResUtils.DEC_KEY_BN.
	 */
	private int decValue;
	private String body, cBody, title, dbName, lang;
	private String tableName = null;
	/**
	 * Holds the id of the visible page. The page listener or the position-0 branch sets it, and
	 * the bookmark button reads it.
	 */
	Integer curId;
	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	private PagerAdapter mPagerAdapter;
	private String category;
	private Toolbar mToolbar;
	private Toolbar mToolbarBottom;
	ImageButton ibPre, ibNext, ibShare, ibBookmark;

	ArrayList<Integer> ids = new ArrayList<Integer>();
	private boolean addFlag = true;

	private EasyMenu em;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_slide_ad);

		// set up toolbar

		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		ibPre = findViewById(R.id.ibPre);
		ibShare = findViewById(R.id.ibShare);
		ibNext = findViewById(R.id.ibNext);
		ibBookmark = findViewById(R.id.ibBookmark);

		ActionBar ab = getSupportActionBar();

		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);

		em = new EasyMenu(this);
		monetizeJob();

		// Loads the font used for the Bangla title text.
		tf = Typeface.createFromAsset(getAssets(), getString(R.string.font_ab));

		// intent value
		Bundle mBundle = new Bundle();
		try {
			mBundle = getIntent().getExtras();
		} catch (Exception e) {
			Log.e(TAG, "intent value can't find");
			e.printStackTrace();
		}

		// The ids list must be present, because its size sets the page count and every page looks
		// up its row through it.
		titleBar = mBundle.getString("titleBar");
		if (titleBar != null)
			setTitle(MyBanglaSupport.getBanglaSpnString(titleBar, tf));
		dbName = mBundle.getString("dbName");
		tableName = mBundle.getString("tableName");
		category = mBundle.getString("category");
		position = mBundle.getInt("position");
		ids = mBundle.getIntegerArrayList("ids");

		// Encryption and title source are chosen by the database name; the key and language are
		// chosen by the table name.
		isDbEnc = ResUtils.isDbEncrypted(dbName);
		isDbTitleStricted = ResUtils.isDbTitleStricted(dbName);
		decValue = ResUtils.getSecurityKey(tableName);
		lang = ResUtils.getLanguage(tableName);

		// get total item count
		totalItem = ids.size();

		// getCount returns this value, so 12 ids give pages 0 to 11.
		NUM_PAGES = totalItem;

		vp = findViewById(R.id.pager);
		// Instantiate a ViewPager and a PagerAdapter.
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

		vp.setAdapter(mPagerAdapter);
		// Keeps curId, the share and copy text, and the bookmark icon in step with whichever page
		// is showing.
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				prepareTextToShareAndCopy(ids.get(position));
				curId = ids.get(position);

				validateBookmarkIcon(tableName, curId);
			}
		});

		// handle first item
		if (position == 0) {
			// setCurrentItem(0) on a pager already at 0 does not fire onPageSelected, so this page
			// is prepared by hand. Any other start position fires the listener when setCurrentItem
			// moves to it.
			prepareTextToShareAndCopy(ids.get(position));
			curId = ids.get(position);
			validateBookmarkIcon(tableName, curId);

		}
		vp.setCurrentItem(position);

		// Event handling

		// previous button
		ibPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ViewPager clamps the index, so pressing previous on the first page, or next on
				// the last, leaves the page unchanged.
				vp.setCurrentItem(vp.getCurrentItem() - 1);
			}
		});
		// next button
		ibNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				vp.setCurrentItem(vp.getCurrentItem() + 1);
			}
		});

		// share button
		ibShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pToast("Long Press to Paste in Fb");
				// Only the body goes to the clipboard; the shared text also carries the app name
				// and link.
				em.addToClip(textToCopy);
				em.shareText(textToShare);
			}
		});

		// bookmark button
		ibBookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bookmarkJob(tableName, curId);
				validateBookmarkIcon(tableName, curId);
			}
		});

	}

	/**
	 * Reads the bookmark column for curId. A value of "1" tints the icon with the theme's primary
	 * dark colour; any other value clears the tint. An open failure shows a toast and rethrows.
	 */
	private void validateBookmarkIcon(String tableName, int id) {
		DbHelperDN mDbHelper = new DbHelperDN(TextScreenSlideActivity.this,
				dbName);
		try {
			mDbHelper.openWritableDataBase();
		} catch (SQLException sqle) {
			pToast("database didn't open");
			throw sqle;
		}
		if (mDbHelper.getACellById(tableName, "bookmark", curId).equals("1")) {
			int color = ThemeUtils.getPrimaryDarkColor();
			ibBookmark.setColorFilter(color);
		} else {
			ibBookmark.clearColorFilter();
		}
		mDbHelper.close();
	}

	/**
	 * Toggles the bookmark: a stored "1" becomes 0 with a "Removed" toast, and anything else
	 * becomes 1 with an "Added" toast. The click handler calls validateBookmarkIcon afterwards so
	 * the icon shows the new value.
	 */
	private void bookmarkJob(String tableName, int id) {
		DbHelperDN mDbHelper = new DbHelperDN(TextScreenSlideActivity.this,
				dbName);
		try {
			mDbHelper.openWritableDataBase();
		} catch (SQLException sqle) {
			pToast("database didn't open");
			throw sqle;
		}

		if (mDbHelper.getACellById(tableName, "bookmark", id).equals("1")) {
			mDbHelper.setBookmark(tableName, id, 0);
			pToast("Removed from Favourite");
		} else {
			mDbHelper.setBookmark(tableName, id, 1);
			pToast("Added to Favourite");
		}
		mDbHelper.close();
	}

	private void monetizeJob() {
		// adView is looked up before the check so the else branch can hide it and the lifecycle
		// methods can forward calls to it.
		adView = this.findViewById(R.id.adView);

		// app is not Pro & Ad Enables & internet is connected
		if ((!AppInfo.isPro() && AppInfo.isAdEnabled() && NetworkUtils
				.isConnectingToInternet(this))) {

			showIntertial();
			showBannerAdd();
		}
		// app is Pro Or Ad Disabled or No Internet Connection
		else {
			Log.d(TAG, "No ad calling");
			adView.setVisibility(View.GONE);
		}

	}

	private void showBannerAdd() {
		// In debug mode, the emulator and this device are registered as test devices so that test
		// ads are served.
		if (AppInfo.isDbgModeEnabled()) {
			Log.d(TAG, "App is in dbg mode. test add calling");
			String myDeviceIdForTestAdd = DeviceUtils
					.getDeviceIdForAdd(this);
			Log.d(TAG, "device id: " + myDeviceIdForTestAdd);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(myDeviceIdForTestAdd)
					.build();
			adView.loadAd(adRequest);

		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	private void showIntertial() {
		// app is not Pro & Ad Enabled & internet is connected
		if (!AppInfo.isPro() && AppInfo.isAdEnabled()
				&& NetworkUtils.isConnectingToInternet(this)) {
			// The splash screen sets this flag true on non-first launches of non-Pro builds. It is
			// cleared only after an ad is actually shown, so at most one interstitial is shown per
			// time it is set.
			if (PrefUtils.getBoolean("IS_INTERTIAL_EN_1", false)) {
				AdManager mAdManager = new AdManager(this);
				InterstitialAd mInterstitialAd = mAdManager.getAd();
				if (mInterstitialAd != null) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						PrefUtils.putBoolean("IS_INTERTIAL_EN_1", false);
					} else {
						Log.d(TAG, "ad is not loded");
						if (AppInfo.isDbgModeEnabled())
							pToast("ad is not loded");
					}
				} else {
					Log.e(TAG, "mInterstitialAd null");
					if (AppInfo.isDbgModeEnabled())
						pToast("mInterstitialAd null");
				}
			}
		} else {
			Log.d(TAG, "No ad showing");
		}
	}

	private void prepareTextToShareAndCopy(int itemId) {

		// If the fetch or decrypt fails, cBody is emptied, so no earlier item's text is shared.
		try {
			Data sData = getDataById(itemId);
			cBody = sData.getBody();
			if (isDbEnc)
				cBody = MyEncryption.decrypt(cBody, decValue);
		} catch (Exception e) {
			cBody = "";
			pToast("couldn't fetch data");
		}

		// For a body "abc", the shared text is "abc", a blank line, the app name, and then the app
		// link, each ending in a newline.
		textToShare = cBody + "\n\n" + AppInfo.APP_NAME + "\n"
				+ AppInfo.APP_LINK + "\n";
		textToCopy = cBody;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.ts_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		case R.id.mShare:
			pToast("Long Press to Paste in Fb");
			em.addToClip(textToCopy);
			em.shareText(textToShare);
			break;
		case R.id.mPre:
			vp.setCurrentItem(vp.getCurrentItem() - 1);
			break;
		case R.id.mNext:
			vp.setCurrentItem(vp.getCurrentItem() + 1);
			break;

		}
		return true;
	}

	/**
	 * FragmentStatePagerAdapter builds pages on demand. getItem reuses the activity's title and
	 * body fields as scratch space on every call.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			int itemId = ids.get(position);
			try {
				Data mData = getDataById(itemId);

				if (isDbTitleStricted) {
					title = mData.getTitle();
				} else {
					if (decValue == ResUtils.DEC_KEY_BN) {
						// default title, numbered in Bangla digits
						title = titleBar + ": "
								+ EtoB.getBangla(position + 1) + "/"
								+ EtoB.getBangla(totalItem);
					} else {
						// For example, position 4 with totalItem 12 gives "titleBar: 5/12".
						title = titleBar + ": " + (position + 1) + "/"
								+ totalItem;
					}
				}

				body = mData.getBody();

				if (isDbEnc)
					body = MyEncryption.decrypt(body, decValue);

			} catch (Exception e) {
				// Even on failure a page is still created, but with a null title and body.
				title = null;
				body = null;
				pToast("couldn't fetch data. see logcat");
				Log.e(TAG, "Error Fragment Get Item");
			}

			return PageFragment.create(position, title, body, lang);
		}

		@Override
		public int getCount() {
			return NUM_PAGES;
		}

	}

	/**
	 * Opens the database with openDataBase, reads the row, and closes it before returning. An open
	 * failure shows a toast and rethrows the SQLException.
	 */
	public Data getDataById(int id) {
		DbHelperDN mDbHelper = new DbHelperDN(TextScreenSlideActivity.this,
				dbName);
		try {
			mDbHelper.openDataBase();
		} catch (SQLException sqle) {
			pToast("database didn't open");
			throw sqle;
		}
		Data mData = mDbHelper.getDataById(tableName, id);
		mDbHelper.close();
		return mData;
	}

	/**
	 * Counts every row in the table, which can differ from the number of ids being paged.
	 */
	public int getTotalElement() {
		DbHelperDN mDbHelper = new DbHelperDN(TextScreenSlideActivity.this,
				dbName);
		try {
			mDbHelper.openDataBase();
		} catch (SQLException sqle) {
			pToast("database didn't open");
			throw sqle;
		}
		int n = mDbHelper.getRowCount(tableName);
		mDbHelper.close();
		return n;
	}

	@Override
	protected void onResume() {
		// Ad lifecycle calls are forwarded only when the layout provided an AdView.
		if (adView != null)
			adView.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	public void pToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}
}

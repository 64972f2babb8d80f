/*
 * Hosts one tab per quotes FragBundle from NavMenuData, and each tab shows a GridMakerFragmentUT.
 * onCreateView asks MainActivity to show its tab bar and puts a pager adapter on the fragment's
 * own ViewPager. It then links the activity's TabLayout to that pager, so the tab count and labels
 * come from the adapter. The list is read once, when the fragment is constructed, and the tab
 * count is fixed at that moment.
 */
package xplo.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drasatix.hindi.jokes.MainActivity;
import com.drasatix.hindi.jokes.NavMenuData;
import com.drasatix.hindi.jokes.R;

import java.util.ArrayList;

import xplo.app.models.FragBundle;
import xplo.app.utils.DbgUtils;

public class QuotesTabFragment extends Fragment {

	private ViewPager viewPager;
	private TabLayout tabLayout;
	
	private MainActivity mainActivity;
	
	private static final String TAG = DbgUtils.getClassTag(QuotesTabFragment.class.getSimpleName());
	
	private ArrayList<FragBundle> al = NavMenuData.getFragBundleQuotes();
	/**
	 * Computed during construction, so TOTAL_TAB keeps the size the list had then.
	 */
	private final int TOTAL_TAB = al.size();
	
	
	
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    mainActivity = (MainActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		// The tab bar is made visible before its TabLayout is looked up in the activity below.
		mainActivity.setTabBarVisibility(true);
		
		View rootView = inflater.inflate(R.layout.fragment_tab, container, false);

		viewPager = rootView.findViewById(R.id.tab_view_pager);
		setupViewPager();
		
		// Looked up in the activity rather than rootView, so the host layout must contain
		// tab_layout.
		tabLayout = getActivity().findViewById(R.id.tab_layout);
		
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);	

		// Runs after setupViewPager so the tabs are built from the adapter's page titles.
		setupTab();
	
		
		return rootView;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        
    }
	
	private void setupToolbar() {
	}

	private void setupTab() {
		tabLayout.setupWithViewPager(viewPager);
	}

	private void setupViewPager() {
		// The child fragment manager makes the tab pages belong to this fragment rather than to
		// the activity.
		viewPager.setAdapter(new TabViewPagerAdapter(getChildFragmentManager()));
	}

	/**
	 * Adapter that gives each tab a GridMakerFragmentUT built from the
	 * matching FragBundle, titled with that bundle's title.
	 */
	private class TabViewPagerAdapter extends FragmentPagerAdapter {

		public TabViewPagerAdapter(FragmentManager fm) {
			super(fm);
			
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Class fragmentClass = GridMakerFragmentUT.class;
			
			FragBundle mFragBundle = al.get(position);
			Bundle mBundle = null;
			
			// A null entry leaves mBundle null, so the page is created with no arguments.
			if (mFragBundle != null){
				Log.d(TAG, mFragBundle.toString());
				try {
					mBundle = new Bundle();
					mBundle.putSerializable("mFragBundle", mFragBundle);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "bundle putting error");
				}
			}
			
			if (fragmentClass != null){
				try {
					// If reflective creation fails, the error is toasted and null is returned to
					// the pager.
					fragment = (Fragment) fragmentClass.newInstance();
					Log.d(TAG, fragmentClass.getSimpleName() + " Created");
					fragment.setArguments(mBundle);
				} catch (Exception e) {
					e.printStackTrace();
					pToast("Error in Creating Fragment");
				}
				
				
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return TOTAL_TAB;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			
			// Position runs from 0 to TOTAL_TAB-1, as in getItem, so each tab label is the title
			// of the bundle behind that page.
			return al.get(position).getTitle();
		}

	}


		
	
	private void pToast(String strToast){
		Toast.makeText(getActivity(), strToast, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Shows a searchable list of rows from a bundled database table and opens TextScreenSlideActivity
 * at the tapped row. onCreate reads the database name, table, filter column and value from the
 * launching intent, loads the rows through getListItems and binds them to a CustomListAdapter.
 * Text typed in the toolbar SearchView filters that adapter. On each tap, refreshIds copies the
 * ids of the rows the adapter currently holds, so the next screen gets the filtered order and an
 * index into it. The banner ad is loaded only for non-pro builds with ads enabled and a
 * connection, and it is resumed, paused and destroyed with the activity.
 */
package com.drasatix.hindi.jokes;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import xplo.app.adapter.CustomListAdapter;
import xplo.app.adapter.DbHelperDN;
import xplo.app.models.ListItem;
import xplo.app.utils.AdManager;
import xplo.app.utils.AppInfo;
import xplo.app.utils.DbgUtils;
import xplo.app.utils.DeviceUtils;
import xplo.app.utils.NetworkUtils;
import xplo.app.utils.PrefUtils;
import xplo.app.utils.ResUtils;
import xplo.library.ekush.MyBanglaSupport;

public class ListMakerActivity extends AppCompatActivity 
          implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,SearchView.OnQueryTextListener {
    
    /**
     * Log tag used by every Log call in this class.
     */
    private final String TAG = DbgUtils.getClassTag(this) ;
    private String conCol;
    private String conValue;
    private ListView lv;
    private String  titleBar; 
    private Typeface tf;
    private String dbName;
    private String tableName;
    private CustomListAdapter mCustomListAdapter;
    private SearchView mSearchView;
    private Toolbar mToolbar;
    /**
     * Reused across taps: refreshIds clears and refills it just before it is put into the intent
     * bundle.
     */
    ArrayList<Integer> ids = new ArrayList<Integer>();
   
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                  
        setContentView(R.layout.activity_list_maker_ad);        
        //First set layout then call, since it contains the ad view.
        monetizeJob();
        
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);        
        
        
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
                            
        lv = findViewById(R.id.listView1);
        tf = Typeface.createFromAsset(getAssets(), getString(R.string.font_ab));
                      
        Bundle mBundle=new Bundle();
        try{ 
          mBundle = this.getIntent().getExtras();
          Log.d(TAG,mBundle.toString());       	  
        }catch(Exception e){
          Log.e(TAG,"intent value can't find");
        }    
        titleBar = mBundle.getString("titleBar");
        if(titleBar != null){
          setTitle(MyBanglaSupport.getBanglaSpnString(titleBar, tf) );
        }
        
        // These four extras select the rows in getListItems, and dbName, tableName and titleBar
        // are passed on to TextScreenSlideActivity.
        dbName = mBundle.getString("dbName");
        tableName = mBundle.getString("tableName");       
        conCol = mBundle.getString("conCol");
        conValue = mBundle.getString("conValue");
        
        // Must run after the extras are read, because getListItems reads dbName, tableName, conCol
        // and conValue from the fields.
        ArrayList<ListItem> listItem = getListItems();
       
        tf = ResUtils.getTypeface(tableName);
        
        //layout for card cell item
        mCustomListAdapter = new CustomListAdapter(this, listItem,tf, R.layout.cell_lv_item_card);
        //Add both header and footer to the list view before setting the adapter
        lv.addHeaderView(new View(this));
        lv.addFooterView(new View(this));        
        // With the empty header at index 0, list position 1 is adapter row 0, which onItemClick
        // corrects for.
        lv.setAdapter(mCustomListAdapter);
       
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);
                         
    } 
    
    /**
     * Hides the banner with GONE, so it takes no layout space, when the app is pro, ads are
     * disabled or there is no connection. Otherwise it requests an ad through showBannerAdd.
     */
    private void monetizeJob(){
        adView = findViewById(R.id.adView);
    	if (!AppInfo.isPro() && AppInfo.isAdEnabled()){
    		if(!NetworkUtils.isConnectingToInternet(this)){
    			Log.d(TAG, "No ad calling");
    			
    			adView.setVisibility(View.GONE);
    			
    			return;
    		}
    		//call ad        		
    		showBannerAdd();
    		
        }else{
        	Log.d(TAG, "No ad calling");    
        	
        	adView.setVisibility(View.GONE);
        	
        }    
    }
    
    
    /**
     * Creates an interstitial through AdManager only when the IS_INTERTIAL_EN_1 preference is
     * true, ads are enabled and the app is not pro.
     */
    private void callIntertial(){
    	if(!PrefUtils.getBoolean("IS_INTERTIAL_EN_1", false)){
    		Log.d(TAG, "AdManager Not Called, IS_INTERTIAL_EN_1 not enabled");
    		return;
    	}
    	if(AppInfo.isAdEnabled() && !AppInfo.isPro()){
    		Log.d(TAG, "AdManager Called");
        	AdManager adManager = new AdManager(this);
        	adManager.createAd();
    	}else{
    		Log.d(TAG, "AdManager Not Called, App pro or ad not enabled");
    	}
    }
    
    private void showIntertial(){
		
    	// Pro status, the ad setting and connectivity are checked before the preference flag, so
    	// the debug toast appears even when the flag is off.
    	if( AppInfo.isPro() || !AppInfo.isAdEnabled() || !NetworkUtils.isConnectingToInternet(this)){
			Log.d(TAG, "No ad showing");
			if(AppInfo.isDbgModeEnabled())
				pToast("No ad showing: pro,ad not enabled, no internet");
    		return;
    	}  
    	if(!PrefUtils.getBoolean("IS_INTERTIAL_EN_1", false)){
        	return;
        }
		AdManager mAdManager = new AdManager(this);
		InterstitialAd mInterstitialAd = mAdManager.getAd();
		
	    if (mInterstitialAd != null ) {
	        if (mInterstitialAd.isLoaded()) {	        	
	            mInterstitialAd.show();
	            // Clearing the flag after one show means another interstitial is shown only after
	            // something sets IS_INTERTIAL_EN_1 to true again.
	            PrefUtils.putBoolean("IS_INTERTIAL_EN_1", false);
	        }else{
	        	Log.d(TAG, "ad is not loded");
	        	if(AppInfo.isDbgModeEnabled())
        			pToast("ad is not loded");
	        }
	    }else{
	    	Log.e(TAG,"mInterstitialAd null");
	    }
	    
	    
    }
	
    //Google ADD
    AdView adView;
    private void showBannerAdd(){        
        // In debug mode the emulator and this device are registered as test devices, so the
        // request returns test ads.
        if (AppInfo.isDbgModeEnabled()) {
            Log.d(TAG, "App is in dbg mode. test add calling");
            String myDeviceIdForTestAdd = DeviceUtils.getDeviceIdForAdd(this);
            Log.d(TAG, "device id: " + myDeviceIdForTestAdd);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(myDeviceIdForTestAdd)  
                        .build();
        	adView.loadAd(adRequest);
        }else{
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.            	
            adView.loadAd(adRequest);
        }
    }
    
    
    @Override
    public void onItemClick(AdapterView<?> list_view, View view, int position, long id) { 
          // Rebuilds ids from the adapter's current, possibly filtered, contents before they are
          // sent.
          refreshIds();
          Intent intent = new Intent(ListMakerActivity.this, TextScreenSlideActivity.class);
          Bundle mBundle = new Bundle();
                	          
          mBundle.putString("dbName", dbName);
          mBundle.putString("tableName", tableName );
          mBundle.putString("titleBar", titleBar);
          //- 1 since a header view is added to the list view
          mBundle.putInt("position", position-1);
          // ids follows the adapter's order, so the sent position indexes directly into this list.
          mBundle.putIntegerArrayList("ids", ids);            
          intent.putExtras(mBundle);
          startActivity(intent);          
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> list_view, View view, int position, long id) {
         Log.d(TAG,"onItemLongClick");
         // Returning true consumes the long press, so it does nothing beyond the log line.
         return true;
    }
    
    /**
     * Copies the id of each item the adapter now holds. After a search, getCount and getItem cover
     * only the matching rows.
     */
    private void refreshIds(){
        
    	ids.clear();
    	for(int j = 0; j < mCustomListAdapter.getCount(); j ++){ // count may be reduced after search. so refresh it whenever onclick is called
  	  		ids.add(mCustomListAdapter.getItem(j).getId());
  	  	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_menu, menu);
        
        //search option
     	MenuItem searchItem = menu.findItem(R.id.mSearch);
	     
	    // The search field is the action view of the mSearch menu item, and this activity receives
	    // its query callbacks.
	    mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
	        
	            
	    mSearchView.setOnQueryTextListener(this);	    
	        
	    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	    // Uses the searchable configuration registered for this activity's component.
	    mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
     	
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
        
           case android.R.id.home:
           // The toolbar's up arrow simply closes this screen.
           this.finish();
       	   return true;
           
       	case R.id.mSearch:
       	   // Consumed here because the SearchView action view handles its own expansion.
       	   return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Opens the database named by dbName, reads the rows that match conCol and conValue, and
     * closes the database in the finally block.
     */
    private ArrayList<ListItem> getListItems() {
    	//Open database
        DbHelperDN mDbHelper = new DbHelperDN(this, dbName);
        try {
            mDbHelper.openDataBase();
        }
        catch (SQLException sqle){
            // A failure to open the database is rethrown, so onCreate fails rather than showing an
            // empty list.
            throw sqle;
        }
        
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        
        // With title support the list comes from getListItem; otherwise items are built from the
        // body through getListItemFromBody with ResUtils.DEC_KEY_EN.
        boolean isDbTitleEnabled = ResUtils.isDbTitleEnabled(dbName);
       
        try {
        	if(isDbTitleEnabled){
        		items = mDbHelper.getListItem(tableName, conCol, conValue, false);
        	}
        	else{
        		items = mDbHelper.getListItemFromBody(tableName, conCol, conValue, false, ResUtils.DEC_KEY_EN);
        	}
        }
        catch (Exception e) {
        	Log.e(TAG,"list item not found of " +tableName);
            e.printStackTrace();
        }   
        finally{
            //Close database. Every thing is done..
            mDbHelper.close();
        }
       return items;        
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
	
    @Override
    public boolean onQueryTextSubmit(String query) {
    	// Returning false lets the SearchView carry out its default submit handling. Filtering
    	// already happens as the text changes.
    	return false;
    }

    
    @Override
    public boolean onQueryTextChange(String newText) {
    	// Filters the adapter as each character is typed. refreshIds later reads the reduced
    	// count.
    	mCustomListAdapter.getFilter().filter(newText);
    	return false;
    }
    
    @Override
    public void onBackPressed() {     
    	super.onBackPressed();
    }
    
    @Override
    protected void onResume() {
        // adView is null-checked because it is assigned in monetizeJob. When ads are off the view
        // is only hidden, so these calls still reach it.
        if (adView != null) {
          adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
          adView.pause();
        }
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
      if (adView != null) {
        adView.destroy();
      }
      super.onDestroy();
    }
    
    /**
     * Uses the application context so the short toast does not hold a reference to this activity.
     */
    public void pToast(String s){
		Toast.makeText(getApplicationContext(), s,
		           Toast.LENGTH_SHORT).show();
	}
	

}//end class

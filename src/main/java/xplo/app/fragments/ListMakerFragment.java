/*
 * Shows rows from one database table as a searchable list of cards and opens a swipeable text
 * screen at the tapped row. onCreate unpacks database, table, title, column and value from the
 * FragBundle argument. onCreateView loads the rows synchronously through getListItems and wraps
 * them in a CustomListAdapter framed by an empty header and footer. A tap collects the adapter's
 * current row ids and starts TextScreenSlideActivity with those ids and the tapped index. Search
 * text from the toolbar filters the adapter, and the host's tab bar is hidden while the list is
 * shown.
 */
package xplo.app.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.drasatix.hindi.jokes.MainActivity;
import com.drasatix.hindi.jokes.R;
import com.drasatix.hindi.jokes.TextScreenSlideActivity;

import java.util.ArrayList;

import xplo.app.adapter.CustomListAdapter;
import xplo.app.adapter.DbHelperDN;
import xplo.app.models.FragBundle;
import xplo.app.models.ListItem;
import xplo.app.utils.DbgUtils;
import xplo.app.utils.ResUtils;

public class ListMakerFragment extends Fragment implements SearchView.OnQueryTextListener{ 
    private static String TAG = DbgUtils.getClassTag(ListMakerFragment.class.getSimpleName());

    private MainActivity mainActivity;
    private ListView lv;
    private Toolbar mToolbar;
    private String dbName, tableName, conCol, conValue, titleBar;   
    private FragBundle mFragBundle; 
    private SearchView mSearchView;
    /**
     * Row ids in the adapter's current order. The list is refilled on each tap and sent to the
     * next screen with the tapped index.
     */
    ArrayList<Integer> ids = new ArrayList<Integer>();
    private Typeface tf;
    private CustomListAdapter mCustomListAdapter;
    
    /**
     * Android recreates fragments through a public no-argument constructor, so one must exist; it
     * only logs.
     */
    public ListMakerFragment() {
        Log.d(TAG, "calling empty constructor");
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a MainActivity host, whose setTabBarVisibility is called in
        // onCreateView.
        mainActivity = (MainActivity) activity;
    }
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Required so the framework calls onCreateOptionsMenu, where the search view is wired up.
        setHasOptionsMenu(true);
        // Absent arguments, or no FragBundle under "mFragBundle", make the lines below throw a
        // NullPointerException. This fragment also reads conValue, which getListItems passes with
        // conCol to the database query.
        mFragBundle = (FragBundle) getArguments().getSerializable("mFragBundle");
        dbName = mFragBundle.getDbName();
        tableName = mFragBundle.getTableName();      
        titleBar = mFragBundle.getTitle();   
        conCol = mFragBundle.getConCol();
        conValue = mFragBundle.getConValue();
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // Hides the host's tab bar while the list is shown.
        mainActivity.setTabBarVisibility(false);
        
        View rootView = inflater.inflate(
                R.layout.fragment_list_maker, container, false);        
        
        lv = rootView.findViewById(R.id.listView1);
        // A blocking read: the rows are fetched before the view is returned, and an open failure
        // makes onCreateView throw.
        ArrayList<ListItem> listItem = getListItems();
        tf = ResUtils.getTypeface(tableName);
        mCustomListAdapter = new CustomListAdapter(getActivity(), listItem, tf, R.layout.cell_lv_item_card);
        // The header moves every adapter row down one ListView position, which the click handler
        // undoes; the footer sits after the last row.
        lv.addHeaderView(new View(getActivity()));
        lv.addFooterView(new View(getActivity()));
        lv.setAdapter(mCustomListAdapter);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {                   
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {                  
                // Ids are rebuilt at click time so they match what the adapter reports at that
                // moment. For example, tapping the third shown row gives position 3 and sends 2,
                // and ids.get(2) is that row's id.
                refreshIds();                   
                Intent intent = new Intent(getActivity(), TextScreenSlideActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("dbName", dbName);
                mBundle.putString("tableName", tableName);
                mBundle.putString("titleBar", titleBar);                                             
                // the list has a header view, so shift past it
                mBundle.putInt("position", position - 1);                
                // The same ArrayList field is handed over and refilled on the next tap.
                mBundle.putIntegerArrayList("ids", ids);         
               
                intent.putExtras(mBundle);
                Log.d(TAG, mBundle.toString());
                startActivity(intent);                  
               
            }
        });
    }
    
    
    /**
     * Clears ids, then adds getItem(j).getId() for each index below getCount(), so ids.size()
     * equals the adapter's count. An empty adapter leaves ids empty.
     */
    private void refreshIds(){
        ids.clear();
        for(int j=0; j < mCustomListAdapter.getCount(); j++) {
            ids.add(mCustomListAdapter.getItem(j).getId());
        } 
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
    }
    
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must already hold the mSearch item, because nothing is inflated here.
        MenuItem searchItem = menu.findItem(R.id.mSearch);
        // Makes sure the search item shows for this list.
        searchItem.setVisible(true);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        mSearchView.setOnQueryTextListener(this);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Applies the searchable configuration registered for the host activity.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    
    @Override
    public boolean onQueryTextChange(String newText) {              
        // Re-filters on every keystroke, and returning false leaves the SearchView's own handling
        // in place.
        mCustomListAdapter.getFilter().filter(newText);      
        return false;
        
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action.
        return false;       
        
    }
    
    /**
     * Opens the database before the check and closes it on both branches. When
     * ResUtils.isDbTitleEnabled(dbName) is false, no query runs and an empty list is returned.
     * When the query throws, the error is logged and the list is again empty. Only an open failure
     * escapes, rethrown unchanged.
     */
    private ArrayList<ListItem> getListItems() {
        DbHelperDN mDbHelper = new DbHelperDN(getActivity(), dbName);       
        try {
            mDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        ArrayList<ListItem> result = new ArrayList<ListItem>();
        
        if(ResUtils.isDbTitleEnabled(dbName)) {
            try {
                result = mDbHelper.getListItem(tableName, conCol, conValue, false);
               
                
            } catch (Exception e) {
                Log.e(TAG, "list item not found of " + tableName);
                e.printStackTrace();
            } finally {
                mDbHelper.close();
            }
        } else {
            mDbHelper.close();
        }
        return result;
        
    }
                
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the database and table names in the outgoing state before the superclass adds its
        // own. onCreate still rebuilds the fields from the arguments.
        outState.putString("dbName", dbName);
        outState.putString("tableName", tableName);
        super.onSaveInstanceState(outState);
    }
    
    private void pToast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }
}

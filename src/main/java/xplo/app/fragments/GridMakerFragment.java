/*
 * Shows the rows of one database table as a grid of cards, lets the user filter them, and opens a
 * list for a tapped cell. onCreate unpacks the database name, table name, column and title from
 * the FragBundle argument. onCreateView reads the grid items from the database on the calling
 * thread, picks a typeface for the table, and hands both to a CustomGridAdapter. A tap starts
 * ListMakerActivity with values from the tapped item, and text typed into the toolbar search view
 * filters the adapter. The host's tab bar is hidden while this grid is shown.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.drasatix.hindi.jokes.ListMakerActivity;
import com.drasatix.hindi.jokes.MainActivity;
import com.drasatix.hindi.jokes.R;

import java.util.ArrayList;

import xplo.app.adapter.CustomGridAdapter;
import xplo.app.adapter.DbHelperDN;
import xplo.app.models.FragBundle;
import xplo.app.models.GridItem;
import xplo.app.utils.DbgUtils;
import xplo.app.utils.ResUtils;

public class GridMakerFragment extends Fragment implements SearchView.OnQueryTextListener{	
	private static String TAG = DbgUtils.getClassTag(GridMakerFragment.class.getSimpleName());
	private GridView gv;
	private String dbName, tableName, conCol, titleBar;	
	private FragBundle mFragBundle;	
	private SearchView mSearchView;
	private Typeface tf;
	 CustomGridAdapter customGridAdapter;
	 private MainActivity mainActivity;
	 
	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        // The host must be a MainActivity; onCreateView relies on this reference to toggle the
	        // tab bar.
	        mainActivity = (MainActivity) activity;
	    }
	 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called, so the search view would never be
		// wired to the adapter.
		setHasOptionsMenu(true);
		// The arguments must carry a FragBundle under "mFragBundle". Missing arguments, or a
		// missing entry, make these lines throw a NullPointerException. Fragment arguments survive
		// recreation, so these fields are rebuilt here each time.
		mFragBundle = (FragBundle) getArguments().getSerializable("mFragBundle");
		dbName = mFragBundle.getDbName();
		tableName = mFragBundle.getTableName();		
		conCol = mFragBundle.getConCol();
		titleBar = mFragBundle.getTitle();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    // Hides the host's tab bar while this grid fills the screen.
	    mainActivity.setTabBarVisibility(false);
	    View rootView = inflater.inflate(
				R.layout.fragment_grid_maker, container, false);				
		gv = rootView.findViewById(R.id.myGridView);
		// This is a blocking read: the query finishes before the view is returned, and a database
		// that cannot be opened makes onCreateView throw.
		ArrayList<GridItem> gridItem = getGridItems(tableName);
		// The typeface is chosen by table name, not by database name.
		tf = ResUtils.getTypeface(tableName);
		customGridAdapter = new CustomGridAdapter(getActivity(), gridItem, tf, R.layout.cell_gv_item_card);
		gv.setAdapter(customGridAdapter);		
		return rootView;
	}
	
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {					
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped cell's title is sent twice, as conValue and as titleBar. For example,
				// a cell titled X sends conValue X and titleBar X, with conCol taken from the cell
				// rather than from this fragment's own conCol.
				GridItem mGridItem = (GridItem)parent.getItemAtPosition(position);							
							Intent intent = new Intent(getActivity(),
									ListMakerActivity.class);																		
							Bundle mBundle = new Bundle();							
							mBundle.putString("dbName", dbName);
							mBundle.putString("tableName", tableName);
							mBundle.putString("conCol", mGridItem.getConCol());
							mBundle.putString("conValue", mGridItem.getTitle());
							mBundle.putString("titleBar", mGridItem.getTitle());							
							intent.putExtras(mBundle);
							startActivity(intent);					
			}
		});
	}



	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated here, so the menu must already hold an item with id mSearch;
        // otherwise searchItem is null.
        MenuItem searchItem = menu.findItem(R.id.mSearch);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        mSearchView.setOnQueryTextListener(this);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Uses the searchable configuration declared for the host activity's component.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        super.onCreateOptionsMenu(menu, inflater);
    }
    
	
	@Override
	public boolean onQueryTextChange(String newText) {				
		// Filters on every keystroke. Returning false leaves the SearchView's own handling in
		// place.
		customGridAdapter.getFilter().filter(newText);		
		return false;
		
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView run its default submit action.
		return false;		
		
	}
	
	/**
	 * Returns an empty list when the query throws, and the grid then shows no cells. A failure to
	 * open the database is logged and rethrown to the caller. Once the database is open, the
	 * helper is closed in finally whether or not the query succeeded.
	 */
	private ArrayList<GridItem> getGridItems(String tableName) {
		ArrayList<GridItem> result = new ArrayList<GridItem>();
		DbHelperDN mDbHelper = new DbHelperDN(getActivity(), dbName);	    
	    try {
	        mDbHelper.openDataBase();
	    } catch (SQLException sqle) {
	        Log.e(TAG, "Unable to open database");
	        throw sqle;
	    }
	    try {
	        try {
	            result = mDbHelper.getGridItem(tableName, conCol);
	           
	        } catch (Exception e) {
	            Log.e(TAG, "list item not found of " + tableName);
	            e.printStackTrace();
	        }
	    } finally {
	        mDbHelper.close();
	    }
	    return result;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {		
		// Nothing extra is saved, because onCreate rebuilds every field from the arguments.
		super.onSaveInstanceState(outState);
	}

		
	
	private void pToast(String s) {
		Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
	}
}

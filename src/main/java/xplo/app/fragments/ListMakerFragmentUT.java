/*
 * Shows the rows of one database table as a searchable list and opens a swipe reader on the tapped
 * row. onCreate copies the FragBundle argument into the database, table, condition column/value
 * and title fields. onCreateView loads the rows through getListItems and binds them to a
 * CustomListAdapter, and text typed in the SearchView menu item filters that adapter. A tap
 * collects the ids of the items the adapter currently holds and passes them, with the tapped
 * index, to TextScreenSlideActivity.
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

public class ListMakerFragmentUT extends Fragment implements SearchView.OnQueryTextListener {
    private static String TAG = DbgUtils.getClassTag(ListMakerFragmentUT.class.getSimpleName());
    private Toolbar mToolbar;

    private MainActivity mainActivity;
    private CustomListAdapter mCustomListAdapter;
    private FragBundle mFragBundle;
    private String dbName, tableName;
    private ListView lv;
    private SearchView mSearchView;
    private Typeface tf;
    /**
     * Reused by every click: refreshIds clears and refills it before it goes into the intent's
     * extras.
     */
    ArrayList<Integer> ids = new ArrayList<>();

    private String conCol, conValue, titleBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a MainActivity, since any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment never receives onCreateOptionsMenu, so the search box
        // would not be wired to the adapter.
        setHasOptionsMenu(true);
        // The "mFragBundle" argument is required. Without it, the arguments or mFragBundle are null
        // and onCreate throws.
        mFragBundle = (FragBundle) getArguments().getSerializable("mFragBundle");
        dbName = mFragBundle.getDbName();
        tableName = mFragBundle.getTableName();
        conCol = mFragBundle.getConCol();
        conValue = mFragBundle.getConValue();
        titleBar = mFragBundle.getTitle();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_maker,
                container, false);
        lv = rootView.findViewById(R.id.listView1);
        ArrayList<ListItem> al = getListItems();
        // The font is picked from the table name and is used for every row the adapter draws.
        tf = ResUtils.getTypeface(tableName);
        mCustomListAdapter = new CustomListAdapter(getActivity(), al, tf,  R.layout.cell_lv_item_card);

        // The empty header and footer views pad the list; the header shifts every adapter row down
        // by one list position, which the click handler undoes.
        lv.addHeaderView(new View(getActivity()));
        lv.addFooterView(new View(getActivity()));
        lv.setAdapter(mCustomListAdapter);

        // Checks the adapter rather than the ListView, so the header and footer don't count; zero
        // rows from getListItems shows the no-item label.
        if (mCustomListAdapter.getCount() == 0)
            rootView.findViewById(R.id.tvNoItem).setVisibility(View.VISIBLE);

        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {

                // Rebuilt on every click so the ids match the rows on screen after any filtering;
                // the shifted position then indexes this same list, e.g. tapping list position 3
                // opens ids.get(2).
                refreshIds();

                Intent intent = new Intent(getActivity(), TextScreenSlideActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("dbName", dbName);
                mBundle.putString("tableName", tableName);
                mBundle.putString("titleBar", titleBar);
                // shift by one for the header view
                mBundle.putInt("position", position-1);
                mBundle.putIntegerArrayList("ids", ids);

                intent.putExtras(mBundle);

                startActivity(intent);
            }
        });
    }

    private void refreshIds(){
        // ids of the currently shown (possibly filtered) items
        ids.clear();
        for (int j=0; j<mCustomListAdapter.getCount(); j++){
            ids.add(mCustomListAdapter.getItem(j).getId());
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        // The fragment inflates no menu itself, so the mSearch item must already be in the menu it
        // receives, or the action view lookup fails.
        MenuItem searchItem = menu.findItem(R.id.mSearch);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnQueryTextListener(this);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Assumes current activity is the searchable activity
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke hands the text to the adapter's Filter; returning false leaves the
        // SearchView to its default handling.
        mCustomListAdapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action instead of marking the
        // query as handled.
        return false;
    }

    private ArrayList<ListItem> getListItems(){
        DbHelperDN mDbHelper = new DbHelperDN(getActivity(), dbName);
        try {
            // A failure to open is rethrown unchanged, so onCreateView fails instead of showing an
            // empty list.
            mDbHelper.openDataBase();
        } catch (SQLException sqle) {

            throw sqle;
        }

        ArrayList<ListItem> itemArrayList = new ArrayList<ListItem>();
        // When titles are not enabled for this database, no query runs and the empty list is
        // returned.
        boolean isDbTitleEnable = ResUtils.isDbTitleEnabled(dbName);

        if (isDbTitleEnable){
            try {
                Log.d(TAG, tableName + " " + conCol + " " + conValue);
                // A query error is only logged, so the caller gets the empty list and the no-item
                // label appears; the finally block closes the helper either way.
                itemArrayList = mDbHelper.getListItem(tableName, conCol, conValue, true);
            }catch (Exception e){
                Log.e(TAG, "list item not found of " + tableName);
                e.printStackTrace();
            }finally {
                mDbHelper.close();
            }
        }else{
            mDbHelper.close();
            return itemArrayList;
        }
        return itemArrayList;
    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void pToast(String strToast){
        Toast.makeText(getActivity(), strToast, Toast.LENGTH_SHORT).show();
    }

}

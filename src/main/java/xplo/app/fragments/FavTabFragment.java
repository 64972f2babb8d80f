/*
 * Hosts a tab strip and a swipeable pager whose pages come from the list returned by
 * NavMenuData.getFragBundle(), with one page per entry. The list is read once when the fragment
 * object is built, and it fixes both the page count and the tab titles. onCreateView attaches a
 * pager adapter, looks up the tab bar in the hosting MainActivity's layout, and links the two.
 * Each page is a new ListMakerFragmentUT that receives its entry as a serialized argument.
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

public class FavTabFragment extends Fragment {
    private static final String TAG = DbgUtils.getClassTag(FavTabFragment.class.getSimpleName());
    /**
     * Held for the fragment's whole life. TOTAL_TAB below is this list's size taken at
     * construction, so five entries give five pages for this instance.
     */
    private ArrayList<FragBundle> al = NavMenuData.getFragBundle();
    private final int TOTAL_TAB = al.size();
   
    private MainActivity mainActivity;
    private TabLayout tabLayout;
    private ViewPager viewPager; 
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MainActivity; any other host fails here with a
        // ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Asks the host to show its tab bar. GridMakerFragment and ListMakerFragment pass false
        // here instead.
        mainActivity.setTabBarVisibility(true);
        
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        viewPager = rootView.findViewById(R.id.tab_view_pager);
        // The adapter must be set before setupTab runs, because setupWithViewPager builds the tabs
        // from the adapter's page titles.
        setupViewPager();

        // This is searched in the activity's view tree rather than rootView, because the tab bar
        // belongs to the host layout.
        tabLayout = getActivity().findViewById(R.id.tab_layout);
            
        // More than three entries switch to scrollable tabs; for example, four titles scroll while
        // three share the width in fixed mode. Gravity is fill either way.
        if (NavMenuData.getFragBundle().size() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        setupTab();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    private void setupToolbar() {
    }

    private void setupTab() {
        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);       
    }

    private void setupViewPager() {
        // The child fragment manager makes the page fragments nested children owned by this
        // fragment rather than by the activity.
        viewPager.setAdapter(new TabViewPagerAdapter(
                getChildFragmentManager()));
    }

   
    private class TabViewPagerAdapter extends FragmentPagerAdapter {
        public TabViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Builds the page for one position. Every position gets a new ListMakerFragmentUT, and the
         * entry at that index is wrapped in a Bundle under the key "mFragBundle", the key that
         * GridMakerFragment and ListMakerFragment read in onCreate. A null entry leaves the
         * arguments null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Class fragmentClass;
            fragmentClass = ListMakerFragmentUT.class;
            FragBundle mFragBundle = al.get(position);
            Bundle mBundle = null;
            if(mFragBundle != null) {
                Log.d(TAG, mFragBundle.toString());
                
                try {
                    mBundle = new Bundle();            
                    mBundle.putSerializable("mFragBundle", mFragBundle);               
                }catch(Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "bundle putting error");
                }
                
            }   
            if(fragmentClass != null) {
                try {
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

        /**
         * Returns the entry count fixed at construction, not the current size of the list.
         */
        @Override
        public int getCount() {
            return TOTAL_TAB;
        }

        /**
         * Tab text comes straight from the entry's title. TabLayout asks for it when
         * setupWithViewPager fills the tabs.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return al.get(position).getTitle();           
        }      
    }
    
   
   
    
    private void pToast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }
        
   
    
}

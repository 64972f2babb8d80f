/*
 * Sets up the toolbar, the drawer toggle and the navigation listener, then on a fresh start picks
 * the categories entry, so the jokes table's category grid fills the container. Each drawer pick
 * closes the drawer, builds that section's fragment, hands it a FragBundle under the argument key
 * "mFragBundle" and swaps it into the container. The news entry opens FeedActivity instead of
 * changing the section. Callers of setTabBarVisibility show or hide the tab bar, since this
 * activity never does so on its own.
 */
package com.drasatix.hindi.jokes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import xplo.app.fragments.FavTabFragment;
import xplo.app.fragments.GridMakerFragment;
import xplo.app.fragments.ListMakerFragment;
import xplo.app.fragments.QuotesTabFragment;
import xplo.app.models.FragBundle;
import xplo.app.utils.PrefUtils;
import xplo.app.utils.ResUtils;
import xplo.section.rss.FeedActivity;

/**
 * The main screen: a navigation drawer with one entry per section, each section a fragment in
 * the container below the toolbar and the tab bar.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept so that every drawer pick can close the drawer before the section changes.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Kept so that setTabBarVisibility can toggle the tab bar after onCreate.
     */
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The splash plays its sound and enables ads only once the first open is over.
        PrefUtils.putBoolean("IS_FIRST_OPEN", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTabLayout = findViewById(R.id.tab_layout);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState sets that icon to
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only on a fresh start, because after a recreate the fragment manager restores the shown
        // section itself, and a new selection would replace it.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_categories);
            // setCheckedItem only marks the entry and never fires the listener, so the selection
            // is called directly to load the first section.
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_categories));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        mDrawerLayout.closeDrawers();
        // The entry's title serves both as the section's FragBundle title and as the activity
        // title, so the default entry gives the toolbar title "Categories".
        String title = item.getTitle().toString();
        switch (item.getItemId()) {
            case R.id.nav_news:
                startActivity(new Intent(this, FeedActivity.class));
                // Returning false keeps the news entry from showing as selected, and setTitle is
                // skipped, so the title stays that of the current section.
                return false;
            case R.id.nav_all_jokes:
                showSection(new ListMakerFragment(), new FragBundle(title, ResUtils.DB_NAME1, "jokes", null, null));
                break;
            case R.id.nav_quotes:
                showSection(new QuotesTabFragment(), null);
                break;
            case R.id.nav_favourites:
                showSection(new FavTabFragment(), null);
                break;
            // Covers nav_categories and any other entry: a grid of the distinct values of the
            // jokes table's category column, with conValue unset until a cell is picked.
            default:
                showSection(new GridMakerFragment(), new FragBundle(title, ResUtils.DB_NAME1, "jokes", "category", null));
                break;
        }
        setTitle(title);
        return true;
    }

    /**
     * Every section gets an arguments Bundle, even when fragBundle is null as for the tab
     * sections. Replace drops whatever fragment the container held before.
     */
    private void showSection(Fragment fragment, FragBundle fragBundle) {
        Bundle args = new Bundle();
        args.putSerializable("mFragBundle", fragBundle);
        fragment.setArguments(args);
        // commit only schedules the transaction on the main thread, so the new section's views
        // exist after the looper runs, which is why the tests idle it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void setTabBarVisibility(boolean visible) {
        mTabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The section fragments look up the search item in this menu.
        getMenuInflater().inflate(R.menu.list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}

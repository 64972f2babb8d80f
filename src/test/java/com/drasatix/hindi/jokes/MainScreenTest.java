/*
 * Robolectric tests of MainActivity on a database that TestSupport copies in before each test.
 * They check the drawer's sections and the tab bar each shows, the search filter on grids and
 * lists, and the extras that picking a cell or a row passes to the list or reader screen. open
 * fires a drawer entry and idles the looper so its transaction commits, tap clicks an adapter
 * position, and tabPage finds a pager page's fragment by its tag.
 */
package com.drasatix.hindi.jokes;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import xplo.app.adapter.DbHelperDN;
import xplo.app.fragments.FavTabFragment;
import xplo.app.fragments.QuotesTabFragment;
import xplo.app.utils.ResUtils;
import xplo.section.rss.FeedActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, and the sections it holds: the category grid, the all-items list, the
 * favourites tabs and the quotes tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A fresh activity for each test, built after the database copy.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The copy must come first, because the default category section queries the database as
        // soon as it is shown.
        TestSupport.copyDatabase();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void open(int drawerEntry) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerEntry, 0);
        // The drawer action only schedules its fragment transaction, and idling the looper runs
        // it, so the new section's views exist afterwards.
        shadowOf(activity.getMainLooper()).idle();
    }

    private static void tap(AdapterView<?> view, int position) {
        // Clicks with no item view, passing only the position and the adapter's id at that
        // position.
        view.performItemClick(null, position, view.getItemIdAtPosition(position));
    }

    private View tabPage(Fragment tabs, int position) {
        // The tag android:switcher:<pager id>:<position> is the one FragmentPagerAdapter gives its
        // pages, so this finds the page at that position.
        return tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_view_pager + ":" + position).getView();
    }

    @Test
    public void mainScreenHasToolbarDrawerSearchAndTabBarBySection() throws Exception {
        // The toolbar and the tab bar share one parent view.
        assertSame(activity.findViewById(R.id.toolbar).getParent(), activity.findViewById(R.id.tab_layout).getParent());
        assertEquals("Categories", activity.getSupportActionBar().getTitle().toString());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Five entries: categories, all jokes, quotes, favourites and news.
        assertEquals(5, drawer.size());
        assertEquals(SearchView.class, shadowOf(activity).getOptionsMenu().findItem(R.id.mSearch).getActionView().getClass());
        View tabBar = activity.findViewById(R.id.tab_layout);
        // The default categories section has no tabs, so the tab bar starts hidden. Favourites and
        // quotes show it, and the all-items list hides it again.
        assertEquals(View.GONE, tabBar.getVisibility());

        open(R.id.nav_favourites);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        open(R.id.nav_all_jokes);
        assertEquals(View.GONE, tabBar.getVisibility());
        open(R.id.nav_quotes);
        assertEquals(View.VISIBLE, tabBar.getVisibility());

        open(R.id.nav_news);
        // News starts FeedActivity instead of replacing the section.
        assertEquals(FeedActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void categoryGridFiltersAndOpensCategoryList() throws Exception {
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.myGridView);
        // Each cell's text is its GridItem title, in the order the bundled table gives its
        // category values.
        assertEquals(Arrays.asList("स्कूल", "डॉक्टर", "पति-पत्नी"), Arrays.asList(
                grid.getItemAtPosition(0).toString(), grid.getItemAtPosition(1).toString(),
                grid.getItemAtPosition(2).toString()));
        // A prefix of one category leaves only that cell, so the tap on position 0 picks it.
        TestSupport.search(activity, "डॉक्", grid, 1);

        tap(grid, 0);
        Intent list = TestSupport.nextStarted(activity);
        assertEquals(ListMakerActivity.class.getName(), list.getComponent().getClassName());
        // The picked cell's column and value become the list's filter, and the table comes from
        // the section's FragBundle.
        assertEquals("category", list.getStringExtra("conCol"));
        assertEquals("डॉक्टर", list.getStringExtra("conValue"));
        assertEquals("jokes", list.getStringExtra("tableName"));
    }

    @Test
    public void allItemsListFiltersAndOpensReader() throws Exception {
        open(R.id.nav_all_jokes);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.listView1);
        // The jokes table holds seven rows.
        assertEquals(7, TestSupport.items(list));
        TestSupport.search(activity, "दवाई", list, 1);

        // Position 1 opens the one row left after filtering. The reader gets an id list holding
        // only id 4 and starts at index 0, so it pages through the filtered rows only.
        tap(list, 1);
        Intent reader = TestSupport.nextStarted(activity);
        assertEquals(TextScreenSlideActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(Arrays.asList(4), reader.getIntegerArrayListExtra("ids"));
        assertEquals(0, reader.getIntExtra("position", -1));
    }

    @Test
    public void favouritesListOnlyBookmarkedItemsPerTable() throws Exception {
        // Bookmarks jokes row 2 directly in the copied database before favourites opens, so that
        // tab's list holds exactly that row.
        DbHelperDN db = new DbHelperDN(RuntimeEnvironment.getApplication(), ResUtils.DB_NAME1);
        db.openWritableDataBase();
        db.setBookmark("jokes", 2, 1);
        db.close();

        open(R.id.nav_favourites);
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(FavTabFragment.class, tabs.getClass());
        TabLayout tabBar = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabBar.getTabCount());
        // The tabs follow NavMenuData.getFragBundle: jokes first, then quotes.
        assertEquals("विचार", tabBar.getTabAt(1).getText().toString());

        AdapterView<?> jokes = (AdapterView<?>) tabPage(tabs, 0).findViewById(R.id.listView1);
        assertEquals(1, TestSupport.items(jokes));
        // The empty notice stays hidden on the jokes tab, which has a row, and shows on the quotes
        // tab, which has none.
        assertEquals(View.GONE, tabPage(tabs, 0).findViewById(R.id.tvNoItem).getVisibility());
        assertEquals(View.VISIBLE, tabPage(tabs, 1).findViewById(R.id.tvNoItem).getVisibility());

        tap(jokes, 1);
        // The reader gets only the bookmarked id.
        assertEquals(Arrays.asList(2), TestSupport.nextStarted(activity).getIntegerArrayListExtra("ids"));
    }

    @Test
    public void quotesTabsGridEachGroupingAndOpenItsList() throws Exception {
        open(R.id.nav_quotes);
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(QuotesTabFragment.class, tabs.getClass());
        TabLayout tabBar = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabBar.getTabCount());

        AdapterView<?> topics = (AdapterView<?>) tabPage(tabs, 0).findViewById(R.id.myGridView);
        // The first tab groups quotes by category and the second by author.
        assertEquals("जीवन", topics.getItemAtPosition(0).toString());
        AdapterView<?> authors = (AdapterView<?>) tabPage(tabs, 1).findViewById(R.id.myGridView);
        assertEquals(2, TestSupport.items(authors));

        // Tapping position 1 of the author grid opens the quotes list filtered to that author.
        tap(authors, 1);
        Intent list = TestSupport.nextStarted(activity);
        assertEquals(ListMakerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("author", list.getStringExtra("conCol"));
        assertEquals("अज्ञात", list.getStringExtra("conValue"));
        assertEquals("quotes", list.getStringExtra("tableName"));
    }
}

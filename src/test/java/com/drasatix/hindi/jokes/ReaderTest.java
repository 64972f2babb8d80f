/*
 * Robolectric tests of the category list and the joke reader, each starting from a fresh copy of
 * the bundled database. The shared helper `db` seeds a bookmark before a screen opens, and
 * `bookmarkOf` reads one back afterwards, so the tests check what is stored and not only what is
 * drawn. `openReader` builds the reader's intent the way the list does. `shownPage` then idles the
 * looper and finds the page fragment in view by matching its page number to the pager's current
 * item. Each use of `db` opens and closes it around a single call.
 */
package com.drasatix.hindi.jokes;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import xplo.app.adapter.DbHelperDN;
import xplo.app.fragments.PageFragment;
import xplo.app.utils.ResUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category list, the reader, share and bookmark.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Built in setUp on the copied file; tests open it only for one read or write, then close it
     * again.
     */
    private DbHelperDN db;

    @Before
    public void setUp() throws Exception {
        // The copy has to come first, because the helper below works on the copied database file.
        TestSupport.copyDatabase();
        db = new DbHelperDN(RuntimeEnvironment.getApplication(), ResUtils.DB_NAME1);
    }

    /**
     * Reads the bookmark cell of one row as a string, such as "1" after a bookmark is added and
     * "0" after it is removed.
     */
    private String bookmarkOf(int id) {
        db.openDataBase();
        String value = db.getACellById("jokes", "bookmark", id);
        db.close();
        return value;
    }

    /**
     * ids is the ordered list of row ids to page through, and position is an index into that list.
     * For example, openReader(1, 1, 2, 3) opens on the row with id 2.
     */
    private TextScreenSlideActivity openReader(int position, Integer... ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextScreenSlideActivity.class)
                .putExtra("dbName", ResUtils.DB_NAME1).putExtra("tableName", "jokes")
                .putExtra("titleBar", "स्कूल").putExtra("position", position)
                .putIntegerArrayListExtra("ids", new ArrayList<>(Arrays.asList(ids)));
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views are laid out before the tests measure them.
        return Robolectric.buildActivity(TextScreenSlideActivity.class, intent).setup().get();
    }

    /** The title and body of the page in view. */
    private static String shownPage(TextScreenSlideActivity reader) {
        // Runs posted work on the main looper, such as page changes and fragment transactions,
        // before anything is read.
        shadowOf(reader.getMainLooper()).idle();
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        // A zero height would mean the pager was never laid out, and the text check alone could
        // then pass on a page no one could see.
        assertTrue("pages take the screen", pager.getHeight() > 0);
        int current = pager.getCurrentItem();
        // The pager keeps neighbouring pages alive as well, so several PageFragments exist. Only
        // the one whose page number equals the current item is the page in view.
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PageFragment && ((PageFragment) fragment).getPageNumber() == current) {
                View page = fragment.getView();
                TextView title = (TextView) page.findViewById(R.id.tvTitle);
                assertNotNull(title.getTypeface());
                return title.getText() + ": " + ((TextView) page.findViewById(R.id.tvBody)).getText();
            }
        }
        // Reached when no fragment matches the current item; the caller's equality check then
        // fails.
        return null;
    }

    @Test
    public void categoryListShowsTitlesTintsBookmarksFiltersAndOpensReader() throws Exception {
        // The bookmark is written before the list opens, so the list reads it when it builds its
        // rows.
        db.openWritableDataBase();
        db.setBookmark("jokes", 1, 1);
        db.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListMakerActivity.class)
                .putExtra("dbName", ResUtils.DB_NAME1).putExtra("tableName", "jokes")
                .putExtra("conCol", "category").putExtra("conValue", "स्कूल").putExtra("titleBar", "स्कूल");
        ListMakerActivity activity = Robolectric.buildActivity(ListMakerActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        // This counts the ListView's whole adapter. The search further down counts only the
        // wrapped items, through TestSupport.items.
        assertEquals(5, list.getCount());
        assertTrue("rows take the screen", list.getHeight() > 0);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("होमवर्क...", ((TextView) first.findViewById(R.id.lvHeader)).getText().toString());
        // The row at position 1 carries a tint from the bookmark set above, while the row at
        // position 2 has no filter.
        assertNotNull(((ImageView) first.findViewById(R.id.lvIcon)).getColorFilter());
        assertNull(((ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.lvIcon)).getColorFilter());
        AdView banner = (AdView) activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Types into the action-bar search and polls until exactly one item is left.
        TestSupport.search(activity, "गणित", list, 1);
        // Position 1 is the single row the search left.
        list.performItemClick(null, 1, 0);
        // Polls, because the reader may be started only after work on the main looper has run.
        Intent reader = TestSupport.nextStarted(activity);
        assertEquals(TextScreenSlideActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets only the filtered row's id, at index 0, not the whole category.
        assertEquals(Arrays.asList(2), reader.getIntegerArrayListExtra("ids"));
        assertEquals(0, reader.getIntExtra("position", -1));
    }

    @Test
    public void readerPagesThroughItsItemsBySwipeButtonsAndMenu() {
        // Three pages, opening on the middle one (id 2).
        TextScreenSlideActivity reader = openReader(1, 1, 2, 3);
        assertEquals("गणित: टीचर: दस में से दस गए तो क्या बचा? छात्र: सर, खाली डिब्बा।", shownPage(reader));

        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        // Dragging left by 70% of the page width passes the halfway point, so the pager settles on
        // the next page, the last of the three.
        pager.beginFakeDrag();
        pager.fakeDragBy(-0.7f * pager.getWidth());
        pager.endFakeDrag();
        assertEquals("देर से आना", shownPage(reader).split(":")[0]);
        // Pressing next on the last page leaves it there; the reader does not wrap around.
        reader.findViewById(R.id.ibNext).performClick();
        assertEquals("देर से आना", shownPage(reader).split(":")[0]);
        // The menu items and the image buttons both move one page; this sequence goes back twice
        // and then forward once.
        shadowOf(reader).clickMenuItem(R.id.mPre);
        assertEquals("गणित", shownPage(reader).split(":")[0]);
        reader.findViewById(R.id.ibPre).performClick();
        assertEquals("होमवर्क", shownPage(reader).split(":")[0]);
        shadowOf(reader).clickMenuItem(R.id.mNext);
        assertEquals("गणित", shownPage(reader).split(":")[0]);
    }

    @Test
    public void shareCopiesTheTextAndOffersItWithAppNameAndLink() {
        // A reader holding a single row, id 4.
        TextScreenSlideActivity reader = openReader(0, 4);
        reader.findViewById(R.id.ibShare).performClick();

        String body = "मरीज़: डॉक्टर साहब, दवाई कड़वी है। डॉक्टर: बीमारी भी तो मीठी नहीं थी।";
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the body goes to the clipboard, without the title.
        assertEquals(body, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the body, then a blank line, the app name and the app's store
        // address, each followed by a newline.
        assertEquals(body + "\n\nHindi Jokes\nhttps://play.google.com/store/apps/details?id=com.drasatix.hindi.jokes\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bookmarkButtonTogglesTheFavouriteAndItsTint() {
        // Row 5 starts without a bookmark, so the button has no tint.
        TextScreenSlideActivity reader = openReader(0, 5);
        ImageView bookmark = (ImageView) reader.findViewById(R.id.ibBookmark);
        assertNull(bookmark.getColorFilter());

        // Each click flips the stored flag, shows a toast and updates the tint together.
        bookmark.performClick();
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("1", bookmarkOf(5));
        assertNotNull(bookmark.getColorFilter());

        bookmark.performClick();
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("0", bookmarkOf(5));
        assertNull(bookmark.getColorFilter());
    }
}

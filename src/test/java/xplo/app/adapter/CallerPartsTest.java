/*
 * Robolectric tests of three parts that other code calls into. A broadcast to HKReceiver has to
 * lead to HKService being started. DbHelperWritable's score table is taken through its whole life:
 * created, filled through Score objects and through raw fields, read by id, by column and as a
 * list, counted, emptied and dropped. The app-store grid adapter has to bind each AppItem's title,
 * promo text and logo into its cell, and rebind a cell that is handed back to it.
 */
package xplo.app.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatix.hindi.jokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import xplo.app.models.AppItem;
import xplo.app.models.Score;
import xplo.section.hotkey.HKReceiver;
import xplo.section.hotkey.HKService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotkey receiver, the score store and the app grid adapter: parts that serve callers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerPartsTest {

    /**
     * All helpers here share this application, so they work on the same database file.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void broadcastToHotkeyReceiverStartsItsService() {
        // The broadcast is delivered through the main looper, so the idle call is needed before
        // the started service can be seen.
        app.sendBroadcast(new Intent(app, HKReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void scoreStoreKeepsScoresAndDataRowsUntilClearedAndDropped() {
        DbHelperWritable store = new DbHelperWritable(app);
        store.creatTable("quiz");
        store.insertScore("quiz", new Score(1, "Asha", 12.5, 2));
        store.insertScore("quiz", new Score(2, "Ravi", 20, 1));
        // The score is passed as the text "7.25" here; getAllScore later returns it as the number
        // 7.25.
        store.insertData("quiz", 3, "Mira", "7.25", 3);

        Score asha = store.getScoreById("quiz", 1);
        assertEquals("Asha", asha.getName());
        assertEquals(12.5, asha.getScore(), 0);
        assertEquals(2, asha.getPosition());
        // An id with no row gives null rather than throwing.
        assertNull(store.getScoreById("quiz", 9));
        // Column index 1 holds the name.
        assertEquals("Mira", store.getDataById("quiz", 3, 1));
        ArrayList<Score> all = store.getAllScore("quiz");
        // Rows come back in the order they were inserted, which here is also id order.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(all.get(0).getId(), all.get(1).getId(), all.get(2).getId()));
        assertEquals(7.25, all.get(2).getScore(), 0);
        assertEquals(3, store.getRowCount("quiz"));

        // Calling creatTable on a table that already exists leaves it empty rather than failing.
        store.creatTable("quiz");
        assertEquals("creating again empties the table", 0, store.getRowCount("quiz"));
        store.insertScore("quiz", new Score(1, "Asha", 1, 1));
        // A separate helper clears the table, and the first helper then counts zero rows, so the
        // two see the same data.
        DbHelperWritable fresh = new DbHelperWritable(app);
        fresh.clearTable("quiz");
        fresh.close();
        assertEquals(0, store.getRowCount("quiz"));
        store.dropTable("quiz");
        // Once the table is dropped, counting its rows throws SQLiteException; the empty catch is
        // the expected path.
        try {
            store.getRowCount("quiz");
            fail("table still there");
        } catch (SQLiteException expected) {
        }
        store.close();
    }

    @Test
    public void appGridAdapterShowsEachAppsTitlePromoAndLogo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AppItem> apps = new ArrayList<>(Arrays.asList(
                new AppItem("Quiz", "Test what you know", R.drawable.app_logo),
                new AppItem("News", "Read the day's stories", R.drawable.image_area)));
        GridView grid = new GridView(activity);
        // The grid is given the layout id for each cell; the third argument is null here.
        CustomGridAdapterAppStore adapter = new CustomGridAdapterAppStore(activity, apps, null, R.layout.cell_gv_app_store);
        grid.setAdapter(adapter);

        // A null convertView makes the adapter inflate a new cell.
        View cell = adapter.getView(1, null, grid);
        assertEquals("News", ((TextView) cell.findViewById(R.id.tvAppTitle)).getText().toString());
        assertEquals("Read the day's stories", ((TextView) cell.findViewById(R.id.tvAppPromoText)).getText().toString());
        ImageView logo = (ImageView) cell.findViewById(R.id.ivAppLogo);
        assertEquals(R.drawable.image_area, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // The same cell is passed back as convertView. logo still points into it, and it now shows
        // the first app's drawable, which proves the cell was reused and rebound.
        cell = adapter.getView(0, cell, grid);
        assertEquals("Quiz", ((TextView) cell.findViewById(R.id.tvAppTitle)).getText().toString());
        assertEquals(R.drawable.app_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}

/*
 * Robolectric tests that start the app as the launcher does and follow it from the splash to the
 * main screen. They check that the first launch copies the database and resets preferences, that
 * later launches play the startup sound while it is on, and that a splash recreated during loading
 * opens the main screen once. launch checks the splash's title and version texts and returns the
 * intent the splash started next. The first test also prints the drawer entries and saves a PNG of
 * the main screen.
 */
package com.drasatix.hindi.jokes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import xplo.app.utils.Pk;
import xplo.app.utils.PrefUtils;
import xplo.app.utils.ResUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app started as the launcher starts it, through the splash into the main screen. Run
 * alone, it is the README's start command: it prints the main screen's texts and writes a
 * screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Robolectric's application, which starts each test with empty preferences and no copied
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity the manifest names and runs it until it opens the next screen. */
    private Intent launch() throws Exception {
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity is declared there.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splashClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the splash's views are laid out and its
        // work has begun before the checks.
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        assertEquals(app.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.tvAppTitle)).getText().toString());
        TextView version = (TextView) splash.findViewById(R.id.tvVersionName);
        assertEquals("Version 1.0", version.getText().toString());
        assertNotNull(version.getTypeface());
        System.out.println("Splash texts: " + TestSupport.shownTexts(splash.getWindow().getDecorView()));
        Intent next = TestSupport.nextStarted(splash);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast() + "; next screen: " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void firstLaunchCopiesDatabaseThenOpensMainScreen() throws Exception {
        // Sets a flag before the launch, so the test can show that the first launch clears all
        // preferences.
        PrefUtils.putBoolean("LEFT_BEFORE_INSTALL", true);
        Intent main = launch();

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The "Data Loaded" toast shows that this launch copied the database.
        assertEquals("Data Loaded", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getDatabasePath(ResUtils.DB_NAME1).exists());
        assertFalse("preferences cleared once", PrefUtils.getBoolean("LEFT_BEFORE_INSTALL", false));
        // The read uses a default of true, so passing needs a stored false.
        assertFalse(PrefUtils.getBoolean("IS_INTERTIAL_EN_1", true));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        View screen = activity.getWindow().getDecorView();
        GridView grid = (GridView) activity.findViewById(R.id.myGridView);
        // The bundled jokes table has three categories, so the grid has three cells.
        assertEquals(3, grid.getAdapter().getCount());

        System.out.println("Main screen texts: " + TestSupport.shownTexts(screen));
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++)
            System.out.println("Drawer entry: " + drawer.getItem(i).getTitle());
        // The directory comes from the system property screenshot.dir, or else target/screenshots
        // under the working directory.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        // Draws the decor view into an ARGB bitmap of its own size and saves that as a lossless
        // PNG, for which the quality 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(dir, "main-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void laterLaunchesPlayStartupSoundWhileItIsOn() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 200 ms length with no preparation delay, so the startup
        // sound can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
        // Records each created player, so the test can count how many startup sounds the splash
        // began.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // Opening the main screen after the first launch clears the first-open flag, so no player
        // exists yet, and only the next launch may play the sound.
        Robolectric.buildActivity(MainActivity.class, launch()).setup();
        assertTrue(players.isEmpty());
        // Clears toasts, so that a null later on shows the second launch loaded no data.
        ShadowToast.reset();

        launch();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNull("no data loaded twice", ShadowToast.getTextOfLatestToast());
        // After the first open, the interstitial flag is stored as true.
        assertTrue(PrefUtils.getBoolean("IS_INTERTIAL_EN_1", false));

        // With the startup sound turned off, a third launch adds no player, and the count stays at
        // one.
        PrefUtils.putBoolean(Pk.pfIsStartupSound, false);
        launch();
        assertEquals(1, players.size());
    }

    @Test
    public void turningTheSplashWhileTheDatabaseLoadsOpensTheMainScreenOnce() throws Exception {
        final List<Runnable> loads = new ArrayList<>();
        // Queues each background task instead of running it, so the splash can be recreated while
        // its load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable load) {
                loads.add(load);
            }
        });
        // recreate destroys the splash and builds a new one while the queued load still waits.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
        // Running the queued loads now finishes their work after the recreate.
        for (Runnable load : loads)
            load.run();
        Intent main = TestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Waits 1500 ms of real time, then drains the main looper, so any delayed second start of
        // the main screen would be recorded and caught by the check below.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

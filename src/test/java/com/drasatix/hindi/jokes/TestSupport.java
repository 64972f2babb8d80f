package com.drasatix.hindi.jokes;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import xplo.app.adapter.DbHelperDN;
import xplo.app.utils.ResUtils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the app's tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Copies the bundled database as the splash does on a first launch. */
    public static void copyDatabase() throws Exception {
        DbHelperDN helper = new DbHelperDN(RuntimeEnvironment.getApplication(), ResUtils.DB_NAME1);
        helper.createDataBase();
        helper.close();
    }

    /** Runs the main looper until the condition holds, while background threads go on. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("condition not met in time");
            Thread.sleep(20);
        }
    }

    /** The next activity that the given one started, waiting for it. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Types text into the activity's search and waits until the list or grid holds that many items. */
    public static void search(Activity activity, String text, final AdapterView<?> view, final int expected)
            throws Exception {
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.mSearch).getActionView()).setQuery(text, false);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(view) == expected;
            }
        });
    }

    /** Items of a list or grid, not counting a list's header and footer. */
    public static int items(AdapterView<?> view) {
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter.getCount();
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown())
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}

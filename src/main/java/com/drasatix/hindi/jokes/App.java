package com.drasatix.hindi.jokes;

import android.app.Application;
import android.content.Context;

/**
 * Hands the static helpers of xplo.app.utils the application context they read from.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

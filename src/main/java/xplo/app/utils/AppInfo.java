/*
 * Static facts about the running app, each read through the application context that App keeps.
 */
package xplo.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.drasatix.hindi.jokes.App;
import com.drasatix.hindi.jokes.R;

public class AppInfo {

    /**
     * Both constants are computed when the class first loads, so App.onCreate must have run first;
     * otherwise getContext is null and loading the class fails.
     */
    public static final String APP_NAME = App.getContext().getString(R.string.app_name);
    public static final String APP_LINK = "https://play.google.com/store/apps/details?id="
            + App.getContext().getPackageName();

    /**
     * This is the free build, and nothing turns it into the pro one.
     */
    public static boolean isPro() {
        return false;
    }

    public static boolean isAdEnabled() {
        return true;
    }

    /**
     * True only when the manifest marks the app debuggable, as debug builds do.
     */
    public static boolean isDbgModeEnabled() {
        return (App.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppVersionName() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty name when the package manager cannot find this package.
            return "";
        }
    }
}

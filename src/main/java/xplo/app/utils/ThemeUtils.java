/*
 * Resolves the primary dark color resource to an ARGB int through App's context, for the current
 * configuration.
 */
package xplo.app.utils;

import android.support.v4.content.ContextCompat;

import com.drasatix.hindi.jokes.App;
import com.drasatix.hindi.jokes.R;

public class ThemeUtils {

    public static int getPrimaryDarkColor() {
        return ContextCompat.getColor(App.getContext(), R.color.primary_dark);
    }
}

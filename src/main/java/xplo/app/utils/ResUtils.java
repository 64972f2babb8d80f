package xplo.app.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.drasatix.hindi.jokes.App;
import com.drasatix.hindi.jokes.R;

/**
 * Settings of the bundled databases and their tables.
 */
public class ResUtils {

    public static final String DB_NAME1 = "hindi_jokes.db";

    public static final int DEC_KEY_EN = 3;
    public static final int DEC_KEY_BN = 5;

    /**
     * The bundled database has a title column, so lists show titles rather than body previews.
     */
    public static boolean isDbTitleEnabled(String dbName) {
        return DB_NAME1.equals(dbName);
    }

    /**
     * The bundled database stores its bodies as plain text.
     */
    public static boolean isDbEncrypted(String dbName) {
        return false;
    }

    /**
     * The reader titles each page with the item's own title rather than a page number.
     */
    public static boolean isDbTitleStricted(String dbName) {
        return DB_NAME1.equals(dbName);
    }

    public static int getSecurityKey(String tableName) {
        return DEC_KEY_EN;
    }

    /**
     * Every table of the bundled database is in Hindi.
     */
    public static String getLanguage(String tableName) {
        return "hi";
    }

    public static Typeface getTypeface(String tableName) {
        Context context = App.getContext();
        int font = "bn".equals(getLanguage(tableName)) ? R.string.font_bn : R.string.font_en;
        return Typeface.createFromAsset(context.getAssets(), context.getString(font));
    }
}

package xplo.app.utils;

public class DbgUtils {

    /**
     * A log tag: a name passed as a String is the tag itself, any other object gives its class name.
     */
    public static String getClassTag(Object object) {
        if (object instanceof String)
            return (String) object;
        return object.getClass().getSimpleName();
    }
}

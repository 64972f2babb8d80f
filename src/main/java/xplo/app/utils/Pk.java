/*
 * Holds the preference key for the startup-sound setting that the screens share.
 */
package xplo.app.utils;

/**
 * Preference keys.
 */
public class Pk {
    public static final String pfIsStartupSound = "pfIsStartupSound";
}

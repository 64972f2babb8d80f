/*
 * Turns an int's decimal digits into Bangla digits and leaves any other character as it is.
 */
package xplo.libs.jtools;

/**
 * English digits to Bangla digits.
 */
public class EtoB {

    public static String getBangla(int number) {
        StringBuilder sb = new StringBuilder(Integer.toString(number));
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            // Only '0' to '9' change, so -25 becomes a minus sign followed by the Bangla two and
            // five.
            if (c >= '0' && c <= '9')
                sb.setCharAt(i, (char) ('\u09E6' + (c - '0')));
        }
        return sb.toString();
    }
}

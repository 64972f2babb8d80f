package xplo.libs.jtools;

/**
 * A keyed character shift: text is stored with every character moved up by the key.
 */
public class MyEncryption {

    public static String decrypt(String text, int key) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
            sb.append((char) (text.charAt(i) - key));
        return sb.toString();
    }
}

package xplo.library.ekush;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class MyBanglaSupport {

    /**
     * The text with the typeface spanned over all of it, for titles that take no typeface of their
     * own.
     */
    public static SpannableString getBanglaSpnString(String text, Typeface typeface) {
        SpannableString spn = new SpannableString(text);
        spn.setSpan(new TypefaceSpan(typeface), 0, spn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spn;
    }

    /**
     * A device that shapes Bangla draws the conjunct KA + HASANT + SSA narrower than its three
     * letters apart.
     */
    public static boolean isDeviceSupportBangla() {
        Paint paint = new Paint();
        return paint.measureText("\u0995\u09CD\u09B7") < paint.measureText("\u0995")
                + paint.measureText("\u09CD") + paint.measureText("\u09B7");
    }

    /**
     * For a device that draws Bangla letters in stored order: the vowel signs I, E and AI, which
     * are stored after their consonant but are read before it, are moved in front of it.
     */
    public static String getBanglaString(String text) {
        StringBuilder sb = new StringBuilder(text);
        for (int i = 1; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c == '\u09BF' || c == '\u09C7' || c == '\u09C8') {
                sb.setCharAt(i, sb.charAt(i - 1));
                sb.setCharAt(i - 1, c);
            }
        }
        return sb.toString();
    }

    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}

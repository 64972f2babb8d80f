package xplo.app.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import xplo.app.models.ListItem;
import xplo.app.utils.ResUtils;
import xplo.library.ekush.MyBanglaSupport;
import xplo.libs.jtools.EtoB;
import xplo.libs.jtools.MyEncryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Rules the lists and the reader rest on: body previews for databases without titles, the
 * decryption of encrypted bodies, Bangla page numbers and typeface-spanned titles.
 */
@RunWith(RobolectricTestRunner.class)
public class DbRulesTest {

    @Test
    public void bodyPreviewsAreCutToFiftyCharactersAndDecrypted() throws Exception {
        DbHelperDN db = new DbHelperDN(RuntimeEnvironment.getApplication(), ResUtils.DB_NAME1);
        db.createDataBase();
        db.openDataBase();
        ArrayList<ListItem> previews = db.getListItemFromBody("jokes", "category", "स्कूल", false, 0);
        db.close();
        assertEquals(3, previews.size());
        String body = "टीचर: होमवर्क कहाँ है? छात्र: सर, कॉपी ने छुट्टी ले ली है, कल आएगी।";
        assertEquals(body.substring(0, 50).trim(), previews.get(0).getData());
        assertTrue(previews.get(1).getData().length() <= 50);

        assertEquals("सर, 3 जोक", MyEncryption.decrypt("\u093B\u0933\u002F\u0023\u0036\u0023\u091F\u094E\u0918", 3));
        assertEquals("\u09E7\u09E8", EtoB.getBangla(12));
        assertEquals("\u09E7\u09E6\u09E6", EtoB.getBangla(100));
    }

    @Test
    public void spannedTitleCarriesTheTypeface() {
        Typeface typeface = Typeface.create("serif", Typeface.BOLD);
        SpannableString title = MyBanglaSupport.getBanglaSpnString("स्कूल", typeface);
        MetricAffectingSpan[] spans = title.getSpans(0, title.length(), MetricAffectingSpan.class);
        assertEquals(1, spans.length);
        assertEquals(title.length(), title.getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertSame(typeface, paint.getTypeface());
    }
}

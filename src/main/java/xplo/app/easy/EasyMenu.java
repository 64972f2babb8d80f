/*
 * Copies a string to the system clipboard as plain text, or shares it through a chooser of the
 * apps that accept a plain-text send intent. Both actions go through the activity passed in.
 */
package xplo.app.easy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

public class EasyMenu {
    private final Activity mActivity;

    public EasyMenu(Activity activity) {
        mActivity = activity;
    }

    public void addToClip(String text) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}

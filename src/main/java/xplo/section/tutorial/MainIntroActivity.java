/*
 * Runs only the base onCreate and sets no content view, so its three button fields are never
 * assigned.
 */
package xplo.section.tutorial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

public class MainIntroActivity extends AppCompatActivity {

    private Button btCall, btHotKey, btMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Hosts the article fragment in the activity's content view.
 */
package xplo.section.rss;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows one ArticleFragment, whose arguments are the extras FeedActivity sends.
 */
public class ArticleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, because after a recreate the fragment manager restores the
        // fragment with its arguments, and adding it again would stack a copy.
        if (savedInstanceState == null) {
            ArticleFragment fragment = new ArticleFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}

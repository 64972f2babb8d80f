/*
 * Downloads and parses an RSS feed off the main thread, then fills a list with its items; tapping
 * an item opens an article screen. The background task writes mRssFeed, and onPostExecute, back on
 * the UI thread, builds the adapter from it.
 */
package xplo.section.rss;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.drasatix.hindi.jokes.R;

public class FeedActivity extends AppCompatActivity {

    ListView lv;
    RSSFeed mRssFeed;
    FeedListAdapter adapter;
    String feedURL = "http://feeds.feedburner.com/xdadevs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_list_maker);

        lv = findViewById(R.id.listView1);
        // The click listener is attached before loading finishes, but there are no rows until
        // setFeedList sets the adapter, so no tap can arrive before mRssFeed is set.
        new AsyncLoadXMLFeed().execute();

        // listener for getting article link in click listview
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int pos, long id) {
                // The whole feed is serialized into the extras along with the tapped position, so
                // the article screen can look up the item itself.
                Bundle bundle = new Bundle();
                bundle.putSerializable("mRssFeed", mRssFeed);
                Intent startNewActivity = new Intent(FeedActivity.this, ArticleActivity.class);
                startNewActivity.putExtras(bundle);
                startNewActivity.putExtra("pos", pos);
                startActivity(startNewActivity);
            }
        });
    }

    private class AsyncLoadXMLFeed extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Parsing fetches the feed over the network, which Android does not allow on the main
            // thread.
            DOMParser myParser = new DOMParser();
            mRssFeed = myParser.parseXml(feedURL);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pToast("onPostExecute");
            setFeedList();
        }
    }

    private void setFeedList() {
        adapter = new FeedListAdapter(this, mRssFeed);
        lv.setAdapter(adapter);
    }

    public void pToast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }
}

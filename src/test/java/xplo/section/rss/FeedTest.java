/*
 * Robolectric tests of the news feed, the article screen and the in-app browser, run against a
 * local HTTP server. Before each test the JVM's HTTP proxy properties are pointed at that server,
 * so the app's plain-HTTP requests for the feed host reach it. The server answers the feed path
 * with feed.xml and every other path with an empty 404. Each test opens FeedActivity, waits for
 * its list and clicks a row. It then builds ArticleActivity from the intent that click started and
 * checks the intents the article fires. The last test checks that a feed which cannot be read
 * parses to an empty feed.
 */
package xplo.section.rss;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatix.hindi.jokes.MyBrowserActivity;
import com.drasatix.hindi.jokes.R;
import com.drasatix.hindi.jokes.TestSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news feed, the article and the in-app browser. The feed's host is pointed at a server on this
 * machine through the JVM's proxy setting; the server answers feed.xml at the feed's path.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the port in use is read back when the proxy is
        // set.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A proxied request carries the full address, but getPath keeps only the path, so
                // the feed host's name does not matter.
                boolean found = exchange.getRequestURI().getPath().equals("/xdadevs");
                byte[] body = found ? Files.readAllBytes(new File("src/test/resources/feed.xml").toPath()) : new byte[0];
                // A length of -1 sends the 404 with no body; 0 would instead mean a chunked body
                // of unknown length.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                // Closing the response stream ends the exchange.
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // HttpURLConnection reads these standard properties for plain-HTTP connections opened
        // after they are set.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // The properties are cleared so that later tests in the same JVM are not sent to a stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private Intent openArticleFromFeed(int position) throws Exception {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        final ListView list = (ListView) feed.findViewById(R.id.listView1);
        // The feed loads off the main thread, so this idles the main looper and polls until the
        // list gets its adapter.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // feed.xml holds two items.
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Second story", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Tue, 15 Dec 2026 10:00:00 GMT", ((TextView) row.findViewById(R.id.date)).getText().toString());

        // The clicked position is also passed as the row id.
        list.performItemClick(null, position, position);
        // The started intent is returned, and each test builds ArticleActivity from it, so the
        // article reads exactly the extras the feed sent.
        Intent article = shadowOf(feed).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        return article;
    }

    /** The intent inside the chooser the article started last. */
    private static Intent chosen(ArticleActivity activity) {
        // getNextStartedActivity consumes the intent it returns, so each call of chosen takes the
        // next one, in the order the clicks ran.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void feedListsItemsAndArticleShowsReadsSharesAndOpensLinks() throws Exception {
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, openArticleFromFeed(0)).setup().get();
        assertEquals("First story", ((TextView) article.findViewById(R.id.tvFeedTitle)).getText().toString());
        assertEquals("Mon, 14 Dec 2026 10:00:00 GMT", ((TextView) article.findViewById(R.id.tvFeedSubtitle)).getText().toString());
        assertEquals("The whole first story.", ((TextView) article.findViewById(R.id.tvFeedArticle)).getText().toString().trim());

        // Read-more opens the in-app browser and passes the item's link in the "url" extra.
        article.findViewById(R.id.ibReadMore).performClick();
        Intent browser = shadowOf(article).getNextStartedActivity();
        assertEquals(MyBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://feeds.feedburner.com/story/1", browser.getStringExtra("url"));

        // Sharing sends only the link, with no title or text.
        article.findViewById(R.id.ibShare).performClick();
        assertEquals("http://feeds.feedburner.com/story/1", chosen(article).getStringExtra(Intent.EXTRA_TEXT));
        // This button starts a chooser wrapping a VIEW intent for the item's link.
        article.findViewById(R.id.ibBack).performClick();
        Intent view = chosen(article);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://feeds.feedburner.com/story/1", view.getDataString());
        // A long press on the image offers the image's own address.
        article.findViewById(R.id.ivFeedImage).performLongClick();
        assertEquals("http://feeds.feedburner.com/img/1.png", chosen(article).getDataString());

        // The browser is built from the intent captured earlier. Its content view's first child is
        // the WebView, which must have loaded the link.
        WebView web = (WebView) ((ViewGroup) Robolectric.buildActivity(MyBrowserActivity.class, browser).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://feeds.feedburner.com/story/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void itemWithoutFullTextShowsItsDescriptionAndItsImage() throws Exception {
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, openArticleFromFeed(1)).setup().get();
        // For an item without full text, the article body falls back to the item's description,
        // taken as it is without trimming.
        assertEquals("Only a description.", ((TextView) article.findViewById(R.id.tvFeedArticle)).getText().toString());
        article.findViewById(R.id.ivFeedImage).performLongClick();
        assertEquals("http://feeds.feedburner.com/img/2.png", chosen(article).getDataString());
    }

    @Test
    public void unreadableFeedGivesAnEmptyFeed() {
        // This path gets the empty 404, yet the parser returns an empty feed rather than null or
        // an exception.
        RSSFeed feed = new DOMParser().parseXml("http://feeds.feedburner.com/missing");
        assertNotNull(feed);
        assertEquals(0, feed.getItemCount());
    }
}

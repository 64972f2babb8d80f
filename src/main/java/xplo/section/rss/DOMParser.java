/*
 * Fetches an RSS document over the network, parses it with the platform DOM builder and turns each
 * item element into an RSSItem in a new RSSFeed. getText turns any missing tag into an empty
 * string. The first image is the url of the first media or enclosure tag found, and the second is
 * the src of the first img that Jsoup finds in the description HTML. Any failure is logged, and
 * the feed gathered so far is returned.
 */
package xplo.section.rss;

import android.util.Log;

import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class DOMParser {

    /**
     * Downloads the feed at url and reads its items; a feed that can't be read gives an empty feed.
     */
    public RSSFeed parseXml(String url) {
        RSSFeed feed = new RSSFeed();
        try {
            // openStream makes a blocking network call, so parseXml must run off the main thread.
            InputStream in = new URL(url).openStream();
            Document doc;
            try {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
            NodeList items = doc.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                String description = getText(item, "description");
                // A default DocumentBuilderFactory is not namespace aware, so the prefixed name
                // content:encoded matches as a literal tag name.
                String content = getText(item, "content:encoded");
                feed.addItem(new RSSItem(getText(item, "title"), getText(item, "link"),
                        getText(item, "pubDate"), description, content.isEmpty() ? "no desc" : content,
                        getImageUrl(item), Jsoup.parse(description).select("img").attr("src")));
            }
        } catch (Exception e) {
            Log.e("DOMParser", "feed not read: " + url, e);
        }
        return feed;
    }

    private static String getText(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        // Takes the first matching descendant, with its text content trimmed.
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }

    private static String getImageUrl(Element item) {
        // The array order sets the precedence: media:content wins over media:thumbnail, which wins
        // over enclosure. A found tag with no url attribute gives an empty string.
        for (String tag : new String[]{"media:content", "media:thumbnail", "enclosure"}) {
            NodeList nodes = item.getElementsByTagName(tag);
            if (nodes.getLength() > 0)
                return ((Element) nodes.item(0)).getAttribute("url");
        }
        return "";
    }
}

/*
 * An ordered list of feed items. Only code in this package can add items, as the parser does.
 * getItem throws for any index outside 0 to getItemCount minus one.
 */
package xplo.section.rss;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RSSFeed implements Serializable {
    private final List<RSSItem> items = new ArrayList<RSSItem>();

    void addItem(RSSItem item) {
        items.add(item);
    }

    public RSSItem getItem(int location) {
        return items.get(location);
    }

    public int getItemCount() {
        return items.size();
    }
}

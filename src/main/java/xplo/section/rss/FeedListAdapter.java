/*
 * Adapts an RSSFeed to list rows that show a title, a date and a thumbnail. The list view asks
 * getCount for the number of rows and getView for each row. A recycled row is reused and only
 * rebound, not inflated again.
 */
package xplo.section.rss;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drasatix.hindi.jokes.R;

public class FeedListAdapter extends BaseAdapter {

    RSSFeed mRssFeed;
    RSSItem mRssItem;
    private LayoutInflater layoutInflater;
    private Activity mActivity;

    public FeedListAdapter(Activity activity, RSSFeed feedItems) {
        mRssFeed = feedItems;
        mActivity = activity;
        layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mRssFeed.getItemCount();
    }

    @Override
    public Object getItem(int location) {
        // Returns the position itself rather than an RSSItem, so callers of getItem receive an
        // Integer.
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View listItem = convertView;
        // mRssItem is overwritten on every call, so it holds only the item of the row bound most
        // recently.
        mRssItem = mRssFeed.getItem(pos);
        final String imageLink = mRssItem.getImage();
        final String imageLink2 = mRssItem.getImage2();
        String feedTitle = mRssItem.getTitle();
        String feedDate = mRssItem.getDate();

        // convertView is null only when no recycled row is available; otherwise its old text and
        // image are replaced below.
        if (listItem == null) {
            listItem = layoutInflater.inflate(R.layout.cell_lv_feed_items, parent, false);
        }

        TextView tvTitle = listItem.findViewById(R.id.title);
        TextView pubDate = listItem.findViewById(R.id.date);

        tvTitle.setText(feedTitle);
        pubDate.setText(feedDate);

        ImageView ivThumb = listItem.findViewById(R.id.thumb);
        // Falls back to the second image link when the first is empty; the placeholder shows until
        // the image loads, and disk caching is off.
        if (imageLink.isEmpty()) {
            Glide.with(mActivity).load(imageLink2).placeholder(R.drawable.image_area).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivThumb);
        } else {
            Glide.with(mActivity).load(imageLink).placeholder(R.drawable.image_area).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivThumb);
        }

        return listItem;
    }
}

/*
 * Builds list rows from ListItem entries, showing each item's text with an ellipsis and tinting
 * the row icon when the item is bookmarked. The four-argument constructor takes a typeface, while
 * the five-argument one takes a text color and leaves the typeface null. Rows are inflated once
 * and reused through a ViewHolder in the view's tag, and color and typeface are set only at
 * inflation.
 */
package xplo.app.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatix.hindi.jokes.R;

import java.util.ArrayList;

import xplo.app.models.ListItem;
import xplo.app.utils.DbgUtils;

public class CustomListAdapter extends ArrayAdapter<ListItem> {
    private final Activity context;
    private final String TAG = DbgUtils.getClassTag(CustomListAdapter.class.getSimpleName());
    private Typeface tf = null;
    /**
     * -1 means no color was given; since -1 is also opaque white (0xFFFFFFFF), white passed in is
     * not applied.
     */
    private int textColor = -1;
    private int layoutId;

    public CustomListAdapter(Activity context, ArrayList<ListItem> arrayList,
                             Typeface tf, int id) {
        super(context, id, arrayList);
        this.context = context;
        this.tf = tf;
        this.layoutId = id;
    }

    public CustomListAdapter(Activity context, ArrayList<ListItem> arrayList,
                             Typeface tf, int id, int color) {
        super(context, id, arrayList);
        this.context = context;
        this.tf = null;
        this.layoutId = id;
        this.textColor = color;
    }

    private class ViewHolder {
        TextView tvHeader;
        ImageView ivIcon;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = view;
        ViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(layoutId, null, true);
            holder = new ViewHolder();
            holder.tvHeader = rowView.findViewById(R.id.lvHeader);
            holder.ivIcon = rowView.findViewById(R.id.lvIcon);
            if (textColor != -1) {
                holder.tvHeader.setTextColor(textColor);
            }
            if (tf != null) {
                holder.tvHeader.setTypeface(tf);
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        ListItem mItem = getItem(position);
        String text = mItem.getData();
        // The ellipsis is added to every row, whether or not the text was cut.
        holder.tvHeader.setText(text + "...");

        // The tint is set or cleared on every call because a recycled row may still carry the tint
        // of its previous item; bookmark 1 tints and any other value clears.
        int c = context.getResources().getColor(R.color.primary_dark);
        if (mItem.getBookmark() == 1) {
            holder.ivIcon.setColorFilter(c);
        } else {
            holder.ivIcon.clearColorFilter();
        }

        return rowView;
    }
}

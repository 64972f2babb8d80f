/*
 * Supplies grid cells that each show one GridItem's title, inflating the given layout only when no
 * recycled cell is passed in. A ViewHolder kept in the view's tag caches the title TextView, so
 * findViewById runs once per inflated cell. The optional typeface is applied at that time too,
 * because a recycled cell keeps the font it already has.
 */
package xplo.app.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasatix.hindi.jokes.R;

import java.util.ArrayList;

import xplo.app.models.GridItem;

public class CustomGridAdapter extends ArrayAdapter<GridItem> {
    private final Activity context;
    /**
     * Null means the layout's own font is kept.
     */
    private Typeface tf = null;
    private int layoutId;

    public CustomGridAdapter(Activity context, ArrayList<GridItem> arrayList,
                             Typeface tf, int id) {
        super(context, id, arrayList);
        this.context = context;
        this.tf = tf;
        this.layoutId = id;
    }

    private class ViewHolder {
        TextView tvTitle;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = view;
        ViewHolder holder;
        if (rowView == null) {
            // With a null root no parent layout params are applied, and the layout must contain
            // tvGridTitle.
            rowView = inflater.inflate(layoutId, null, true);
            holder = new ViewHolder();
            holder.tvTitle = rowView.findViewById(R.id.tvGridTitle);
            if (tf != null)
                holder.tvTitle.setTypeface(tf);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        GridItem mGridItem = getItem(position);
        String text = mGridItem.getTitle();
        holder.tvTitle.setText(text);

        return rowView;
    }
}

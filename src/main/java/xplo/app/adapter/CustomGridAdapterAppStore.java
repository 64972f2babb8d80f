/*
 * Fills app store grid cells from AppItem entries, each showing a title, promo text and logo
 * drawable resource. Like the other grid adapter, it inflates the given layout only when no
 * recycled view is passed in. It caches the three views in a ViewHolder stored as the view's tag,
 * and applies the optional typeface to both texts at that time.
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

import xplo.app.models.AppItem;

public class CustomGridAdapterAppStore extends ArrayAdapter<AppItem> {
    private final Activity context;
    private Typeface tf = null;
    private int layoutId;

    public CustomGridAdapterAppStore(Activity context, ArrayList<AppItem> arrayList,
                                     Typeface tf, int id) {
        super(context, id, arrayList);
        this.context = context;
        this.tf = tf;
        this.layoutId = id;
    }

    private class ViewHolder {
        TextView tvAppTitle;
        TextView tvAppPromoText;
        ImageView ivAppLogo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = view;
        ViewHolder holder;
        if (rowView == null) {
            // The layout passed to the constructor must hold tvAppTitle, tvAppPromoText and
            // ivAppLogo, or the holder fields are null and the setters below throw.
            rowView = inflater.inflate(layoutId, null, true);
            holder = new ViewHolder();
            holder.tvAppTitle = rowView.findViewById(R.id.tvAppTitle);
            holder.tvAppPromoText = rowView.findViewById(R.id.tvAppPromoText);
            holder.ivAppLogo = rowView.findViewById(R.id.ivAppLogo);
            if(tf!=null){
                holder.tvAppTitle.setTypeface(tf);
                holder.tvAppPromoText.setTypeface(tf);
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // All three views are set on every call, so a recycled cell shows none of the content of
        // the item it held before.
        AppItem mItem = getItem(position);
        String text = mItem.getTitle();
        holder.tvAppTitle.setText(text);
        holder.tvAppPromoText.setText(mItem.getPromoText());
        holder.ivAppLogo.setImageResource(mItem.getLogo());

        return rowView;
    }
}

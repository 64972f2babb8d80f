/*
 * Shows one page of text, a title and a body, in a pager. The create factories store the page
 * number, title, body and optionally a language code as arguments. onCreate copies them into
 * fields, and onCreateView puts the text into two TextViews with a Bangla or English asset font.
 * On devices below Jelly Bean that lack Bangla support, the text is converted by MyBanglaSupport
 * and made unselectable.
 */
package xplo.app.fragments;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasatix.hindi.jokes.R;

import xplo.library.ekush.MyBanglaSupport;

public class PageFragment extends Fragment {
    public static final String ARG_PAGE_NUMBER = "pageNumber";
    private int fragPageNumber;
    private String title, body, lang;

    /**
     * Stores no language, so lang stays null and the page uses the English font.
     */
    public static PageFragment create(int pageNumber, String title, String body) {

        PageFragment fragment = new PageFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(ARG_PAGE_NUMBER, pageNumber);
        mBundle.putString("title", title);
        mBundle.putString("body", body);
        fragment.setArguments(mBundle);
        return fragment;
    }

    public static PageFragment create(int pageNumber, String title, String body, String lan) {

        PageFragment fragment = new PageFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(ARG_PAGE_NUMBER, pageNumber);
        mBundle.putString("title", title);
        mBundle.putString("body", body);
        mBundle.putString("lang", lan);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A missing page number reads as 0.
        fragPageNumber = getArguments().getInt(ARG_PAGE_NUMBER);
        // Any failure reading the strings is swallowed, leaving the unread fields null.
        try{
            title = getArguments().getString("title");
            body = getArguments().getString("body");
            lang = getArguments().getString("lang");
        }catch (Exception e){}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.page_fragment_card_poem, container, false);
        TextView tvTitle, tvBody;
        tvTitle = vg.findViewById(R.id.tvTitle);
        tvBody = vg.findViewById(R.id.tvBody);

        Typeface tf = null;
        // Comparing from the literal keeps a null lang from throwing; only the exact code "bn"
        // selects the Bangla font.
        if("bn".equals(lang))
            tf = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_bn));
        else
            tf = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_en));
        if(tf != null){
            tvTitle.setTypeface(tf);
            tvBody.setTypeface(tf);
        }

        // The conversion only runs below Jelly Bean, so newer devices always show the stored text
        // as is.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            if (!MyBanglaSupport.isDeviceSupportBangla()){
                tvTitle.setTextIsSelectable(false);
                tvBody.setTextIsSelectable(false);
                title = MyBanglaSupport.getBanglaString(title);
                body = MyBanglaSupport.getBanglaString(body);
            }
        }

        tvTitle.setText(title);
        tvBody.setText(body);

        return vg;

    }

    /**
     * Returns the number passed to create, or 0 if none was stored.
     */
    public int getPageNumber() {
        return fragPageNumber;
    }

}

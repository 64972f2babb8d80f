/*
 * Shows one article of an RSS feed. onCreate reads the serialized feed and a position from the
 * fragment arguments and copies that item's fields. onCreateView then binds them to the layout,
 * loads the image with Glide and turns the HTML description into plain text, so onCreate must run
 * first. Button clicks and a long press on the image pass the article or image link to other
 * activities through intents.
 */
package xplo.section.rss;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drasatix.hindi.jokes.MyBrowserActivity;
import com.drasatix.hindi.jokes.R;

import org.jsoup.Jsoup;

public class ArticleFragment extends Fragment implements View.OnClickListener {

    TextView tvFeedTitle;
    TextView tvFeedSubtitle;
    ImageView ivFeedImage;
    TextView tvFeedArticle;
    ImageButton ibReadMore;
    ImageButton ibShare;
    ImageButton ibBack;
    /**
     * When false, onCreateView removes the image view from its layout instead of loading an image;
     * it starts true and nothing here changes it.
     */
    boolean isImageEnabled = true;
    String feedTitle;
    String feedDate;
    String feedDescription;
    String feedLink;
    String imageLink;
    String imageLink2;
    String feedCompleteDescription;
    String datDescription;
    RSSItem mRssItem;
    RSSFeed mRssFeed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the feed under "mRssFeed" and the item index under "pos"; a
        // missing "pos" reads as 0, the first item.
        mRssFeed = (RSSFeed) getArguments().getSerializable("mRssFeed");
        int fPos = getArguments().getInt("pos");
        mRssItem = mRssFeed.getItem(fPos);
        feedCompleteDescription = mRssItem.getCompleteDescription();
        feedDescription = mRssItem.getDescription();
        imageLink = mRssItem.getImage();
        imageLink2 = mRssItem.getImage2();
        feedLink = mRssItem.getLink();
        feedTitle = mRssItem.getTitle();
        feedDate = mRssItem.getDate();
        datDescription = mRssItem.getDescription();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_article, container, false);

        tvFeedTitle = rootView.findViewById(R.id.tvFeedTitle);
        tvFeedSubtitle = rootView.findViewById(R.id.tvFeedSubtitle);
        ivFeedImage = rootView.findViewById(R.id.ivFeedImage);
        tvFeedArticle = rootView.findViewById(R.id.tvFeedArticle);
        ibReadMore = rootView.findViewById(R.id.ibReadMore);
        ibShare = rootView.findViewById(R.id.ibShare);
        ibBack = rootView.findViewById(R.id.ibBack);
        ibReadMore.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvFeedTitle.setText(feedTitle);
        tvFeedSubtitle.setText(feedDate);
        // Either image link may be empty: the first is preferred and the second is used only when
        // the first is empty. Disk caching is off, so each load fetches the image again.
        if (!isImageEnabled) {
            LinearLayout mLinearLayout = rootView.findViewById(R.id.article_linearlayout);
            mLinearLayout.removeView(ivFeedImage);
        } else if (imageLink.isEmpty()) {
            Glide.with(getActivity()).load(imageLink2).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivFeedImage);
        } else {
            Glide.with(getActivity()).load(imageLink).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivFeedImage);
        }
        ivFeedImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickFeedImage();
                return true;
            }
        });

        // A complete description containing "no desc" counts as absent, so the shorter description
        // is used. Jsoup drops the tags, e.g. "<p>Hi</p> Read More" becomes "Hi Read More", and
        // the replacements below cut that to "Hi ".
        if (feedCompleteDescription.contains("no desc")) {
            datDescription = Jsoup.parse(feedDescription).text().replace("Continua a leggere...", ""); // parse html to plain text
        } else {
            datDescription = Jsoup.parse(feedCompleteDescription).text().replace("Continua a leggere...", ""); // parse html to plain text
        }
        // Removes read-more phrases in several wordings; each replace removes every occurrence of
        // its phrase, not only one at the end.
        String formattedDescription = datDescription.replace("Continue reading...", "").replace("Visit on site " +
                "http://www.noobslab.com", "").replace("Read More", "").replace("(read more)", "");
        tvFeedArticle.setText(formattedDescription);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Read more opens the link in the app's own browser activity, share sends it as text, and
        // the ibBack button opens it in an external browser picked from a chooser.
        switch (v.getId()) {
            case R.id.ibReadMore:
                openUrlInWebview(feedLink);
                break;
            case R.id.ibShare:
                share();
                break;
            case R.id.ibBack:
                openUrlInBrowser(feedLink);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same image preference as onCreateView, so the link opened on a long press matches
     * the image shown.
     */
    private void clickFeedImage() {
        Intent intent;
        if (imageLink.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink2));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
        }
        openImageLink(intent);
    }

    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, feedLink); // article's link
        startActivity(Intent.createChooser(shareIntent, "Share '" + feedTitle + "'"));

    }

    private void goBack() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.onBackPressed();
    }

    private void openUrlInWebview(final String openLink) {
        Intent webIntent = new Intent(getActivity(), MyBrowserActivity.class);
        webIntent.putExtra("url", openLink);
        startActivity(webIntent);
        // Passing 0 for both animations shows the in-app browser without a transition.
        getActivity().overridePendingTransition(0, 0);
    }

    private void openUrlInBrowser(final String openLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openLink));
        Intent chooser = Intent.createChooser(intent, "Choose Your Browser...");
        startActivity(chooser);
    }

    private void openImageLink(Intent intent) {
        Intent chooser = Intent.createChooser(intent, "Choose Your Browser...");
        startActivity(chooser);
    }
}

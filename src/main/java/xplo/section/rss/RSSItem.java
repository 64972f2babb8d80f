package xplo.section.rss;

import java.io.Serializable;

/**
 * One item of a feed. A part the feed does not give is an empty string.
 */
public class RSSItem implements Serializable {
    private String title;
    private String link;
    private String date;
    private String description;
    private String completeDescription;
    private String image;
    private String image2;

    public RSSItem(String title, String link, String date, String description,
                   String completeDescription, String image, String image2) {
        this.title = title;
        this.link = link;
        this.date = date;
        this.description = description;
        this.completeDescription = completeDescription;
        this.image = image;
        this.image2 = image2;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The item's content:encoded, or "no desc" when it has none.
     */
    public String getCompleteDescription() {
        return completeDescription;
    }

    /**
     * The URL of the item's media or enclosure image.
     */
    public String getImage() {
        return image;
    }

    /**
     * The source of the first image in the item's description.
     */
    public String getImage2() {
        return image2;
    }
}

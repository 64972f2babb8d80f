package xplo.app.models;

/**
 * An app shown in an app grid: its title, a line of promotion and its logo's drawable id.
 */
public class AppItem {
    private String title;
    private String promoText;
    private int logo;

    public AppItem(String title, String promoText, int logo) {
        this.title = title;
        this.promoText = promoText;
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public String getPromoText() {
        return promoText;
    }

    public int getLogo() {
        return logo;
    }
}

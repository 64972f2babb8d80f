package xplo.app.models;

/**
 * One cell of a grid: a distinct value of the column conCol.
 */
public class GridItem {
    private int id;
    private String title;
    private String conCol;
    private int totalItem;

    public GridItem(int id, String title, String conCol, int totalItem) {
        this.id = id;
        this.title = title;
        this.conCol = conCol;
        this.totalItem = totalItem;
    }

    public String getTitle() {
        return title;
    }

    public String getConCol() {
        return conCol;
    }

    /**
     * The shown text, which the adapter's filter matches.
     */
    @Override
    public String toString() {
        return title;
    }
}

/*
 * Holds a table row's id, title, body and bookmark flag, all set once. Only the title and the body
 * are read back.
 */
package xplo.app.models;

/**
 * One whole row of a table.
 */
public class Data {
    private int id;
    private String title;
    private String body;
    private int bookmark;

    public Data(int id, String title, String body, int bookmark) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.bookmark = bookmark;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}

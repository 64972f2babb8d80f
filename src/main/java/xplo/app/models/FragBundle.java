package xplo.app.models;

import java.io.Serializable;

/**
 * What a section fragment shows: a table of a database, optionally narrowed to the rows whose
 * column conCol holds conValue, under a title.
 */
public class FragBundle implements Serializable {
    private String title;
    private String dbName;
    private String tableName;
    private String conCol;
    private String conValue;

    public FragBundle(String title, String dbName, String tableName, String conCol, String conValue) {
        this.title = title;
        this.dbName = dbName;
        this.tableName = tableName;
        this.conCol = conCol;
        this.conValue = conValue;
    }

    public String getTitle() {
        return title;
    }

    public String getDbName() {
        return dbName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getConCol() {
        return conCol;
    }

    public String getConValue() {
        return conValue;
    }

    @Override
    public String toString() {
        return "FragBundle{title=" + title + ", dbName=" + dbName + ", tableName=" + tableName
                + ", conCol=" + conCol + ", conValue=" + conValue + "}";
    }
}

/*
 * Ships a prebuilt SQLite database from the app's assets and reads and updates rows in it.
 * createDataBase copies the asset file named in the constructor into the app's databases folder
 * when no openable file is there yet. openDataBase or openWritableDataBase then opens it into the
 * shared db field, which every query method uses, so one of them must run first. Query results
 * become Data, GridItem and ListItem objects, and list previews can be decrypted through
 * MyEncryption. The empty onCreate and onUpgrade leave the schema to the copied file.
 */
package xplo.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import xplo.app.models.Data;
import xplo.app.models.GridItem;
import xplo.app.models.ListItem;
import xplo.app.utils.DbgUtils;
import xplo.libs.jtools.MyEncryption;

public class DbHelperDN extends SQLiteOpenHelper {
    /**
     * Both name and path are static, so constructing another helper changes the file that every
     * instance checks, copies and opens.
     */
    private static String DB_NAME;

    private static String dbPath;
    private static String TAG = DbgUtils.getClassTag(DbHelperDN.class.getSimpleName());
    private final Context mContext;
    /**
     * Connection opened by openDataBase or openWritableDataBase; it is null until then and is
     * closed by close.
     */
    private SQLiteDatabase db;

    public DbHelperDN(Context context, String dbName) {
        super(context, dbName, null, 1);
        this.mContext = context;
        DB_NAME = dbName;
        // The folder SQLiteOpenHelper uses, so checkDataBase and copyDataBase look where it
        // creates the database.
        dbPath = context.getDatabasePath(dbName).getParent() + "/";
    }

    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
            if (!dbExist) {
                // Called before copying so the helper creates the databases folder and an empty
                // file, which copyDataBase then overwrites. Closed again first, so no open
                // connection or journal file of the empty database is left over the copy.
                this.getReadableDatabase();
                this.close();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    // An IOException from the copy is rethrown as an Error, which callers catching
                    // IOException do not catch.
                    throw new Error("Error copying database");
                }
            }
    }

    // before copy db we need to check db is already exist or not
    public boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        // A missing file and a file SQLite cannot open both count as absent, so createDataBase
        // then copies over whatever file is there.
        try {
            String myPath = dbPath + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {   //database does't exist yet or not valid database
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    private void copyDataBase() throws IOException {
        // The asset must carry exactly the database name passed to the constructor, and bytes go
        // through a 1024-byte buffer until read reports no more.
        InputStream myInput = mContext.getAssets().open(DB_NAME);
        String outFileName = dbPath + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    // Open db for reading only
    public void openDataBase() throws SQLException {
        String myPath = dbPath + DB_NAME;
        // Opened directly rather than through the helper, so onCreate and onUpgrade never run for
        // this connection.
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    // Open db for reading and writing
    public void openWritableDataBase() throws SQLException {
        String myPath = dbPath + DB_NAME;
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Closes the connection opened directly here, then any connection the helper itself opened
        // through getReadableDatabase.
        if (db != null) {
            db.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //It returns a single cell value as a string
    public String getACellById(String tableName, String colName, int id) {
        // Returns null when no row has this _id; the column is looked up by name.
        String selection = "_id = ?";
        String[] selectionArgs = {Integer.toString(id)};
        Cursor c = db.query(tableName, null, selection, selectionArgs, null, null, null);

        String temp = null;
        int colInd = c.getColumnIndex(colName);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            temp = c.getString(colInd);
        }
        c.close();

        return temp;
    }

    // It return the whole content of a row
    public Data getDataById(String tableName, int id) {
        // With no matching row the result still carries the id passed in, with null title and body
        // and bookmark 0.
        String selection = "_id= ?";
        String[] selectionArgs = {Integer.toString(id)};
        Cursor c = db.query(tableName, null, selection, selectionArgs, null, null, null);

        String title = null;
        String body = null;
        int bookmark = 0;

        int colIndTitle = c.getColumnIndex("title");
        int colIndBody = c.getColumnIndex("body");
        int colIndBookmark = c.getColumnIndex("bookmark");

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            title = c.getString(colIndTitle);
            body = c.getString(colIndBody);
            bookmark = c.getInt(colIndBookmark);
        }

        Data mData = new Data(id, title, body, bookmark);
        c.close();

        return mData;
    }

    /**
     * colIndex is a position in the table's own column order, since every column is selected; an
     * empty table gives an empty array.
     */
    public String[] getColItem(String tableName, int colIndex) {
        List<String> listArray = new ArrayList<String>();
        String sql = "select * from " + tableName;

        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String temp = cursor.getString(colIndex);
            listArray.add(temp);
            cursor.moveToNext();
        }
        String[] listItem = listArray.toArray(new String[listArray.size()]);
        cursor.close();

        return listItem;
    }

    public ArrayList<GridItem> getGridItem(String tableName, String colName) {
        ArrayList<GridItem> gridItem = new ArrayList<>();
        int totalItem = 0;
        // Numbers the distinct values from 1 in the order SQLite returns them, so three values
        // give ids 1, 2 and 3; the count passed to each GridItem is always 0.
        String sql = "select distinct " + colName + " from " + tableName;
        Cursor c = db.rawQuery(sql, null);
        int colInd = c.getColumnIndex(colName);
        String title;
        int id = 0;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            title = c.getString(colInd);
            gridItem.add(new GridItem(++id, title, colName, totalItem));
            c.moveToNext();
        }
        c.close();

        return gridItem;
    }

    public ArrayList<ListItem> getListItem(String tableName, String conCol, String conValue, boolean isOnlyBookmarked) {
        ArrayList<ListItem> listItem = new ArrayList<>();
        String sql;
        Cursor c;
        // A null conValue drops the column filter, and isOnlyBookmarked adds bookmark = 1 either
        // way; conValue is bound as an argument, while table and column names go into the SQL text
        // as given.
        if (conValue != null) {
            if (isOnlyBookmarked)
                sql = "select * from " + tableName + " where " + conCol + " = ?" + " and bookmark = 1";
            else
                sql = "select * from " + tableName + " where " + conCol + " = ?";
            c = db.rawQuery(sql, new String[]{conValue});
        } else {
            if (isOnlyBookmarked)
                sql = "select * from " + tableName + " where bookmark = 1";
            else
                sql = "select * from " + tableName;
            c = db.rawQuery(sql, null);
        }
        Log.i(TAG, "sql: " + sql);
        int colIndID = c.getColumnIndex("_id");
        int colIndTitle = c.getColumnIndex("title");
        int colIndBookmark = c.getColumnIndex("bookmark");
        int id;
        String data;
        int bookmark;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            id = c.getInt(colIndID);
            // The list text here is the title column.
            data = c.getString(colIndTitle);
            bookmark = c.getInt(colIndBookmark);
            listItem.add(new ListItem(id, data, bookmark));
            c.moveToNext();
        }
        c.close();
        return listItem;
    }

    /**
     * Like getListItem but the text comes from body, decrypted with encValue when it is non-zero,
     * then cut to a preview.
     */
    public ArrayList<ListItem> getListItemFromBody(String tableName, String conCol, String conValue, boolean isOnlyBookmarked, int encValue) {
        ArrayList<ListItem> listItem = new ArrayList<>();
        String sql;
        Cursor c;

        if (conValue != null) {
            if (isOnlyBookmarked)
                sql = "select * from " + tableName + " where " + conCol + " = ?" + " and bookmark = 1";
            else
                sql = "select * from " + tableName + " where " + conCol + " = ?";
            c = db.rawQuery(sql, new String[]{conValue});
        } else {
            if (isOnlyBookmarked)
                sql = "select * from " + tableName + " where bookmark = 1";
            else
                sql = "select * from " + tableName;
            c = db.rawQuery(sql, null);
        }
        Log.i(TAG, "sql: " + sql);
        // Previews are cut to the first 50 characters after decryption, then trimmed: a
        // 120-character body becomes its substring 0 to 50, which trimming may shorten further,
        // while a body of 50 characters or fewer is only trimmed.
        int start = 0;
        int end = 50;
        int colIndID = c.getColumnIndex("_id");
        int colIndBody = c.getColumnIndex("body");
        int colIndBookmark = c.getColumnIndex("bookmark");
        int id;
        String data;
        int bookmark;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            id = c.getInt(colIndID);
            data = c.getString(colIndBody);
            bookmark = c.getInt(colIndBookmark);
            // encValue 0 means the body is stored as plain text; any other value is passed to
            // MyEncryption.decrypt as given.
            if (encValue != 0)
                data = MyEncryption.decrypt(data, encValue);
            if (data.length() > end)
                data = data.substring(start, end);
            data = data.trim();
            listItem.add(new ListItem(id, data, bookmark));
            c.moveToNext();
        }
        c.close();
        Log.d("xxx", "list item size: " + listItem.size());
        return listItem;
    }

    public boolean setBookmark(String tableName, int id, int value) {
        // Both values go into the SQL as numbers; true only means execSQL did not throw, so an _id
        // with no row still returns true.
        String sql = "update " + tableName + " set bookmark = " + value + " where _id = " + id;
        try {
            db.execSQL(sql);

            Log.d(TAG, tableName + " Bookmarked");
        } catch (Exception e) {
            Log.d(TAG, tableName + " Bookmarked Failed");
            return false;
        }

        return true;
    }

    public int getRowCount(String tableName) {
        // Counts by selecting every row and reading the cursor's size.
        String sql = "select * from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    private void pToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

}

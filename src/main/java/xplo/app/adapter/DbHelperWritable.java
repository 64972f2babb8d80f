/*
 * Keeps a writable score.db of tables the app creates itself rather than copying from assets.
 * creatTable drops and recreates a table with _id, name, score and position columns, insertScore
 * and insertData add rows to it, and the getters read them back as Score objects, raw strings or a
 * count. Each method fetches the database from the helper into the db field before use, so no
 * separate open call is needed, and close releases it.
 */
package xplo.app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import xplo.app.models.Score;

public class DbHelperWritable extends SQLiteOpenHelper {

    private static final String DB_NAME = "score.db";
    private static String dbPath;
    private static final int DB_VERSION = 1;
    private final Context mContext;
    /**
     * Set by creatTable and the insert methods; only creatTable's SQL reads it.
     */
    private String TABLE_NAME = null;
    private String COL_0_TITLE = "_id";
    private String COL_1_TITLE = "name";
    private String COL_2_TITLE = "score";
    private String COL_3_TITLE = "position";

    private String COL_1_TYPE = "TEXT";
    private String COL_2_TYPE = "TEXT";
    private String COL_3_TYPE = "INT";

    private SQLiteDatabase db;

    public DbHelperWritable(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
        // Built from the package name as a fixed path, not from getDatabasePath.
        dbPath = "/data/data/" + context.getPackageName() + "/databases/";
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public synchronized void close() {
        // Closes the db field first, then the helper's own connection.
        if (db != null)
            db.close();
        super.close();
    }

    public void dropTable(String tableName) {
        db = this.getWritableDatabase();
        String sql = "DROP TABLE IF EXISTS " + tableName + ";";
        // Failures, such as a bad table name, are only logged.
        try {
            db.execSQL(sql);
            Log.d("DBHW", tableName + " Droped");
        } catch (Exception e) {
            Log.d("DBHW", tableName + " Droping Failed");
        }
    }

    public void clearTable(String tableName) {
        db = this.getWritableDatabase();
        db.delete(tableName, null, null);
    }

    public void creatTable(String tableName) {
        TABLE_NAME = tableName;
        db = this.getWritableDatabase();
        // Dropping first means any rows already in the table are lost each time it is created.
        dropTable(tableName);
        // getDataById's colIndex counts against this column order: 0 _id, 1 name, 2 score, 3
        // position.
        String sql = "CREATE TABLE " +
                TABLE_NAME + " " + "("
                + COL_0_TITLE + " INTEGER PRIMARY KEY, "
                + COL_1_TITLE + " " + COL_1_TYPE + ", "
                + COL_2_TITLE + " " + COL_2_TYPE + ", "
                + COL_3_TITLE + " " + COL_3_TYPE + ")";

        try {
            db.execSQL(sql);
            Log.d("DBHW", "Table created successfully");
        } catch (Exception e) {
            Log.d("DBHW", "Table doesn't created");
            e.printStackTrace();
        }
    }


    public void insertScore(String tableName, Score score) {
        TABLE_NAME = tableName;
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_0_TITLE, score.getId());
        values.put(COL_1_TITLE, score.getName());
        // The double score is stored as text, so 7.5 becomes "7.5", and the getters read it back
        // with Double.parseDouble.
        values.put(COL_2_TITLE, String.valueOf(score.getScore()));
        values.put(COL_3_TITLE, score.getPosition());

        try {
            // A duplicate _id is rejected by the primary key, and no row is added.
            db.insert(tableName, null, values);
        } catch (Exception e) {
            Log.d("DBHW", "data insertion failed");
            e.printStackTrace();
        }
    }

    /**
     * Reuses the score columns: title goes into name, body into score and bookmark into position.
     */
    public void insertData(String tableName, int id, String title, String body, int bookmark) {
        TABLE_NAME = tableName;
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_0_TITLE, id);
        values.put(COL_1_TITLE, title);
        values.put(COL_2_TITLE, body);
        values.put(COL_3_TITLE, bookmark);
        try {
            db.insert(tableName, null, values);
            Log.d("DBHW", "data insertion successfull");
        } catch (Exception e) {
            Log.d("DBHW", "data insertion failed");
        }

    }

    public String getDataById(String tableName, int id, int colIndex) {
        db = this.getReadableDatabase();
        String selection = "_id= ?";
        String[] selectionArgs = {Integer.toString(id)};
        Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
        String data = null;
        // Returns null when no row has the id; colIndex follows creatTable's column order.
        if (cursor.moveToFirst())
            data = cursor.getString(colIndex);
        cursor.close();
        return data;
    }


    public Score getScoreById(String tableName, int id) {
        db = this.getReadableDatabase();
        String selection = "_id= ?";
        String[] selectionArgs = {Integer.toString(id)};
        Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
        String name;
        double score;
        int position;
        Score sItem = null;
        // Returns null when the id is absent; a score text that does not parse as a number throws
        // NumberFormatException.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            name = cursor.getString(cursor.getColumnIndex("name"));
            score = Double.parseDouble(cursor.getString(cursor.getColumnIndex("score")));
            position = cursor.getInt(cursor.getColumnIndex("position"));
            sItem = new Score(id, name, score, position);
        }
        cursor.close();
        return sItem;
    }


    public ArrayList<Score> getAllScore(String tableName) {
        db = this.getReadableDatabase();
        ArrayList<Score> allScore = new ArrayList<>();
        String sql = "select * from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        int id;
        String name;
        double score;
        int position;
        // On an empty table the cursor is past the last row at once, which gives an empty list.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            name = cursor.getString(cursor.getColumnIndex("name"));
            score = Double.parseDouble(cursor.getString(cursor.getColumnIndex("score")));
            position = cursor.getInt(cursor.getColumnIndex("position"));
            allScore.add(new Score(id, name, score, position));
            cursor.moveToNext();
        }
        cursor.close();
        return allScore;
    }


    public int getRowCount(String tableName) {
        db = this.getReadableDatabase();
        // Counts by loading every row into the cursor.
        String sql = "select * from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }


}

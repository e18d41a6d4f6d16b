/*
 * Keeps a SQLite table that maps Hiragana strings to Kanji strings and looks them up. AddWord
 * inserts one row with its frequency set to 0. queryKanji returns every row whose Hiragana string
 * matches exactly, as KanjiMap objects. Each call opens and closes its own database handle. Both
 * methods catch every exception: a failed insert is dropped silently, and a failed query returns
 * an empty list.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class Kanji {

    Context context;
    DatabaseHelper dbHelper;
    List<KanjiMap> listOfKanji=new ArrayList<>();

    public Kanji(Context context){

        this.context=context;
        dbHelper = new DatabaseHelper(this.context);

    }

    public void AddWord(String hiragana,String kanji){

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KanjiEntry.COLUMN_STRING_HIRAGANA, hiragana);
            values.put(KanjiEntry.COLUMN_STRING_KANJI, kanji);
            values.put(KanjiEntry.COLUMN_FREQUENCY, 0);

            // The table has no unique constraint, so adding the same pair twice stores two rows,
            // and a later query returns both.
            db.insert(KanjiEntry.TABLE_NAME, null, values);
            // Closing here means the next call opens the database again through the helper.
            db.close();
        } catch (Exception e){
            // Ignore error
        }

    }

    public ArrayList<KanjiMap> queryKanji(String Hiragana) {

        try {

            ArrayList<KanjiMap> wordTable = new ArrayList<>();

            SQLiteDatabase db = dbHelper.getReadableDatabase();

            if(db == null){
                return(wordTable);
            }

            Cursor cursor;

            // The Hiragana string is bound as a parameter, so quotes or other SQL characters in it
            // are matched literally.
            String sqlQuery = "SELECT * FROM " + KanjiEntry.TABLE_NAME + " WHERE " + KanjiEntry.COLUMN_STRING_HIRAGANA + "=?";

            cursor = db.rawQuery(sqlQuery, new String[]{Hiragana});

            if (cursor == null) {
                db.close();
            }

            // moveToFirst has to run before reading columns. The getCount check then skips the
            // do-while loop when there are no matches, so an empty result gives an empty list.
            cursor.moveToFirst();

            if(cursor.getCount() > 0){
                do {
                    // Only the row id and the Kanji string are kept. The Hiragana string and the
                    // frequency are not read.
                    wordTable.add(new KanjiMap(cursor.getLong(cursor.getColumnIndex(KanjiEntry._ID)),
                            cursor.getString(cursor.getColumnIndex(KanjiEntry.COLUMN_STRING_KANJI))
                            ));
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return (wordTable);

        } catch(Exception e){
            // Any error during opening, querying or reading gives the caller an empty list instead
            // of an exception.
            return(new ArrayList<KanjiMap>());
        }
    }

    /**
     * KanjiMap is a non-static inner class, so each instance is tied to an enclosing Kanji object.
     */
    public class KanjiMap {
        long _ID;
        String stringKanji;

        public KanjiMap(long ID,String kanji) {
            this._ID=ID;
            this.stringKanji=kanji;
        }
    }

    public static final class KanjiEntry implements BaseColumns {

        public static final String TABLE_NAME="JapaneseKanji";
        public static final String COLUMN_STRING_HIRAGANA="string_hiragana";
        public static final String COLUMN_STRING_KANJI="string_kanji";
        public static final String COLUMN_FREQUENCY="frequency";

        /**
         * A column list for the table, with _ID qualified by the table name.
         */
        public static final String[] WORD_COLUMNS = {
                KanjiEntry.TABLE_NAME + "." + KanjiEntry._ID,
                KanjiEntry.COLUMN_STRING_HIRAGANA,
                KanjiEntry.COLUMN_STRING_KANJI,
                KanjiEntry.COLUMN_FREQUENCY
        };

    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Changing this version makes SQLiteOpenHelper call onUpgrade, whose body is empty.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = "cjpjapanesekanji.db";

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // _ID autoincrements, and all three data columns are NOT NULL. An insert with a null
            // string or a null frequency fails, and AddWord's catch drops that failure.
            String CreateQuery =
                    "CREATE TABLE " + KanjiEntry.TABLE_NAME +
                            " (" + KanjiEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            KanjiEntry.COLUMN_STRING_HIRAGANA + " TEXT NOT NULL, " +
                            KanjiEntry.COLUMN_STRING_KANJI + " TEXT NOT NULL, " +
                            KanjiEntry.COLUMN_FREQUENCY + " INTEGER NOT NULL);";

            db.execSQL(CreateQuery);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

}

/*
 * Stores user words in a writable SQLite table and reads suggestions from it and from a separate
 * common-words table. AddWord first calls queryWords to look for the value among the rows that
 * share the key's hash. A matching row gets its frequency raised by one; otherwise a new row is
 * inserted with frequency 1. Both query methods return at most 10 rows, highest frequency first,
 * and return an empty list rather than null when anything fails. On the normal path, each method
 * closes the database it obtained before returning.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Keeps user-chosen words in a local SQLite file, keyed by the String.hashCode of the word's first
 * kana chunk. Common words are read from a second database file. Different keys with equal hashes
 * share rows.
 */
public class WordHelper {
    /**
     * Opens the user-word database, whose table is created in DbHelper.onCreate.
     */
    DbHelper dbHelper;
    /**
     * Opens the common-word database, which only queryCommonWords reads.
     */
    CommonDbHelper commonDbHelper;
    Context context;

    /**
     * SQLiteOpenHelper does not open or create a database file until a readable or writable
     * database is first requested, so constructing both helpers here touches no file.
     */
    public WordHelper(Context context){
        this.context = context;
        dbHelper = new DbHelper(this.context);
        commonDbHelper = new CommonDbHelper(this.context);
    }

    /**
     * The value is matched only against the up to 10 rows that queryWords returns for this key's
     * hash. Any exception is swallowed, so a failed add leaves the table unchanged without telling
     * the caller.
     */
    public void AddWord(String key, String value, int frequency){
        try {

            ArrayList<WordMap> words = queryWords(key);

            for(WordMap wordMap : words) {
                if (wordMap.word.equals(value)) {
                    SQLiteDatabase writableDB = dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(WordEntry.COLUMN_FREQUENCY, wordMap.frequency + 1);
                    // The row is targeted by its _id, so only that one row changes. For example, a
                    // stored frequency of 4 becomes 5.
                    writableDB.update(WordEntry.TABLE_NAME, contentValues, "_id=" + String.valueOf(wordMap._ID), null);
                    writableDB.close();
                    // Returning here keeps a word that already exists from also being inserted as
                    // a new row.
                    return;
                }
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The key is stored only as its hash, and both queries look rows up by this same
            // value.
            values.put(WordEntry.COLUMN_HASHCODE, myHashCode(key));
            values.put(WordEntry.COLUMN_STRING, value);
            values.put(WordEntry.COLUMN_FREQUENCY, 1);
            db.insert(WordEntry.TABLE_NAME, null, values);
            db.close();
        }
        catch (Exception e){

        }
    }

    /**
     * Returns String.hashCode of the input. A null input throws inside the try block and yields 0
     * instead.
     */
    public static Integer myHashCode(String in){
        try {
            return in.hashCode();
        }
        catch (Exception e){

        }
        return 0;
    }

    public ArrayList<WordMap> queryCommonWords(String key){
        try {
            ArrayList<WordMap> retValues = new ArrayList<>();
            Integer hashCode = myHashCode(key);
            SQLiteDatabase database = commonDbHelper.getReadableDatabase();
            // Returning an empty list here lets callers iterate the result without checking for
            // null.
            if(database == null)
                return retValues;

            // The hash is written into the SQL as a quoted text literal. The row text and
            // frequency are then read using WordEntry's column names, which are the same strings
            // as WordEntryCommon's.
            final Cursor cursor = database.rawQuery("SELECT * FROM " + WordEntryCommon.TABLE_NAME + " WHERE " + WordEntryCommon.COLUMN_HASHCODE + "='" + hashCode.toString() + "' ORDER BY " + WordEntryCommon.COLUMN_FREQUENCY + " DESC LIMIT 10", null);

            if(cursor == null) {
                database.close();
                return retValues;
            }

            // The do-while body reads the current row before advancing, so the row count is
            // checked first. Without that check, an empty result would be read at an invalid
            // position.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    retValues.add(new WordMap(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)), cursor.getString(cursor.getColumnIndex(WordEntry.COLUMN_STRING)), cursor.getInt(cursor.getColumnIndex(WordEntry.COLUMN_FREQUENCY))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            return retValues;
        }
        catch (Exception e){
            // The trace is printed and control falls through to the empty list, so a missing table
            // or file still gives callers a usable result.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public ArrayList<WordMap> queryWords(String key){
        try {
            ArrayList<WordMap> retValues = new ArrayList<>();
            Integer hashCode = myHashCode(key);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            if(database == null)
                return retValues;

            // Comparing the INTEGER hash_code column with a quoted number works because SQLite
            // applies the column's numeric affinity to the text before comparing.
            final Cursor cursor = database.rawQuery("SELECT * FROM " + WordEntry.TABLE_NAME + " WHERE " + WordEntry.COLUMN_HASHCODE + "='" + hashCode.toString() + "' ORDER BY " + WordEntry.COLUMN_FREQUENCY + " DESC LIMIT 10", null);

            if(cursor == null) {
                database.close();
                return retValues;
            }

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    retValues.add(new WordMap(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)), cursor.getString(cursor.getColumnIndex(WordEntry.COLUMN_STRING)), cursor.getInt(cursor.getColumnIndex(WordEntry.COLUMN_FREQUENCY))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            return retValues;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Holds one row: its _id, which AddWord uses for updates, the stored text, and its count. As a
     * non-static inner class, it is created through a WordHelper instance.
     */
    public class WordMap {
        long _ID;
        String word;
        long frequency;

        public WordMap(long ID, String word, long frequency){
            this._ID = ID;
            this.word = word;
            this.frequency = frequency;
        }
    }

    public final static class WordEntry implements BaseColumns {
        public static final String TABLE_NAME = "JapaneseWords";
        public static final String COLUMN_HASHCODE = "hash_code";
        public static final String COLUMN_STRING = "string_value";
        public static final String COLUMN_FREQUENCY = "frequency";

        public static final String[] WORD_COLUMNS = {
                TABLE_NAME + "." + _ID,
                COLUMN_HASHCODE,
                COLUMN_STRING,
                COLUMN_FREQUENCY
        };
    }

    public final static class WordEntryCommon implements BaseColumns {
        public static final String TABLE_NAME = "JapaneseCommonWords";
        public static final String COLUMN_HASHCODE = "hash_code";
        public static final String COLUMN_STRING = "string_value";
        public static final String COLUMN_FREQUENCY = "frequency";

        public static final String[] WORD_COLUMNS = {
                TABLE_NAME + "." + _ID,
                COLUMN_HASHCODE,
                COLUMN_STRING,
                COLUMN_FREQUENCY
        };
    }

    /**
     * onCreate creates no table. If the common database file has no JapaneseCommonWords table, the
     * query throws and queryCommonWords returns an empty list.
     */
    public class CommonDbHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;

        private static final String DATABASE_NAME = "cjpjapanesecommonwords.db";

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Do nothing
        }

        public CommonDbHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

    }

    public class DbHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;

        private static final String DATABASE_NAME = "cjpjapanesewords.db";

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created. The AUTOINCREMENT _id is what
            // AddWord's update targets.
            db.execSQL("CREATE TABLE JapaneseWords (" +
                    WordEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    WordEntry.COLUMN_HASHCODE + " INTEGER NOT NULL, " +
                    WordEntry.COLUMN_STRING + " TEXT NOT NULL, " +
                    WordEntry.COLUMN_FREQUENCY + " INTEGER NOT NULL" +
                    ");");
        }

        /**
         * The version stays 1, so this method is not reached until DATABASE_VERSION is raised.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Do nothing
        }

        public DbHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

    }
}

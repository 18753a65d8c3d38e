/*
 * Stores answers as Gson JSON in a single SQLite table, each row tagged with a record type
 * computed from the answer's work id. setContext must run first: the helper is built lazily from
 * the stored context on the first db() call, and rebuilt after each setContext. Callers save with
 * insertWorkData, list by type with queryAllWorkList, replace submitted rows with
 * reFillCompeletedList, and remove rows by id.
 */
package com.caldario.epaper.modules.me.dao.db.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The works on this device that are being or have not yet been submitted, one row each. A row
 * keeps the answer's JSON and its record type: 0 for a class's homework (a work id is set), 1 for
 * the user's own study.
 */
public final class StudyRecordDB {
    private static final String TABLE = "work_record";
    private static Context context;
    private static SQLiteOpenHelper helper;

    private StudyRecordDB() {
    }

    public static synchronized void setContext(Context ctx) {
        context = ctx;
        // Dropping the helper makes the next db() open the database through the new context.
        helper = null;
    }

    /**
     * Synchronized, so concurrent first calls build only one helper.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "study_record.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, is_online INTEGER, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static int recordType(Answer answer) {
        String workId = answer.getWorkId();
        // For example, work id "57" gives 0, while null, "" or "0" give 1.
        return workId == null || workId.isEmpty() || "0".equals(workId) ? 1 : 0;
    }

    /**
     * Saves the answer, under its id when it has one; returns the row id.
     */
    public static long insertWorkData(Answer answer) {
        ContentValues values = new ContentValues();
        // An answer with a positive id replaces its row through CONFLICT_REPLACE; otherwise SQLite
        // assigns a new id.
        if (answer.get_id() > 0) {
            values.put("_id", answer.get_id());
        }
        values.put("is_online", recordType(answer));
        values.put("json", new Gson().toJson(answer));
        long id = db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // A new row's JSON was written before its id existed. So the id is set on the answer and
        // the JSON is rewritten, which lets a later insert replace this row instead of adding
        // another.
        if (answer.get_id() <= 0) {
            answer.set_id(id);
            values.put("json", new Gson().toJson(answer));
            db().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
        }
        return id;
    }

    /**
     * The saved works of one record type, newest first.
     */
    public static ArrayList<Answer> queryAllWorkList(int isOnline) {
        ArrayList<Answer> list = new ArrayList<>();
        // is_online is matched as the string "0" or "1". AUTOINCREMENT ids only grow, so
        // descending id puts the most recently created rows first.
        Cursor cursor = db().query(TABLE, new String[]{"json"}, "is_online = ?", new String[]{String.valueOf(isOnline)},
                null, null, "_id DESC");
        try {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), Answer.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Keeps a page of submitted works (status 101) from the server, so the records show without
     * a connection: the submitted works stored before, of the same record types, give way to it.
     */
    public static synchronized void reFillCompeletedList(Context ctx, List<Answer> completed) {
        if (completed == null || completed.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db();
        Gson gson = new Gson();
        // Duplicates do no harm, since only membership is checked.
        List<String> types = new ArrayList<>();
        for (Answer answer : completed) {
            types.add(String.valueOf(recordType(answer)));
        }
        Cursor cursor = db.query(TABLE, new String[]{"_id", "is_online", "json"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Answer stored = gson.fromJson(cursor.getString(2), Answer.class);
                // The type column is read back as a string such as "0" to match the strings in
                // types. Unsubmitted rows and rows of other types stay.
                if (stored.getSubmitStatus() == 101 && types.contains(cursor.getString(1))) {
                    db.delete(TABLE, "_id = ?", new String[]{cursor.getString(0)});
                }
            }
        } finally {
            cursor.close();
        }
        for (Answer answer : completed) {
            // New rows get fresh ids; the answers' own ids are neither used nor updated here.
            ContentValues values = new ContentValues();
            values.put("is_online", recordType(answer));
            values.put("json", gson.toJson(answer));
            db.insert(TABLE, null, values);
        }
    }

    public static void deleteDataById(String id) {
        // Removes nothing when no row has this id.
        db().delete(TABLE, "_id = ?", new String[]{id});
    }
}

/*
 * Creates download.db at version 1 on first open. thread_tab has one row per transfer thread: its
 * byte range, bytes done, url and file. localfile_tab has one row per saved file: its url, size
 * and state.
 */
package com.taldazo.csplus_app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database: progress of each transfer (thread_tab) and the recordings on disk
 * (localfile_tab).
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table thread_tab(thread_id integer, start_pos integer, end_pos integer, "
                + "compelete_size integer, url text, file_name text)");
        db.execSQL("create table localfile_tab(file_name text, url text, fileSize integer, state integer)");
    }

    /**
     * Empty, so raising the version past 1 leaves both tables and their rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

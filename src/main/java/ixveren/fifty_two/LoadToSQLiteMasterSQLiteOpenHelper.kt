/*
 * Opens the database "fiftytwo_def" at version 1. It creates one score table for each game mode.
 * Each row holds an integer score and a timestamp that SQLite fills in when the row is inserted.
 */
package ixveren.fifty_two

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import ixveren.fifty_two.models.Constants

class LoadToSQLiteMasterSQLiteOpenHelper(context: Context) :
        SQLiteOpenHelper(context, "fiftytwo_def", null, 1, null) {

    override fun onCreate(db: SQLiteDatabase) {

        // IF NOT EXISTS lets onUpgrade run this again without failing on tables that already
        // exist.
        var CREATE_HISTORY_NORMAL_TABLE =
                "CREATE TABLE IF NOT EXISTS " +
                        "`" + Constants.fiftytwoHistory + "` (" +
                        " score INTEGER NOT NULL, " +
                        " scoreDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP);"

        var CREATE_HISTORY_EASY_TABLE =
                 "CREATE TABLE IF NOT EXISTS " + Constants.fiftytwoEasyHistory + " (" +
                 "score INTEGER NOT NULL, " +
                 "scoreDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP);"


        db.execSQL(CREATE_HISTORY_NORMAL_TABLE)
        db.execSQL(CREATE_HISTORY_EASY_TABLE)
    }



    override fun onOpen(db: SQLiteDatabase) {
        Log.d(ContentValues.TAG, "onOpen: ")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.d(ContentValues.TAG, "onUpgrade: ")
        // An upgrade only creates missing tables; existing tables and their rows are left
        // unchanged.
        onCreate(db)
    }

    override fun onConfigure(db: SQLiteDatabase) {

    }

    /**
     * An empty body replaces the SQLiteOpenHelper default, which throws on a downgrade, so a lower
     * version opens without error.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

}

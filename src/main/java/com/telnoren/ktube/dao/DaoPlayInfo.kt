/*
 * Keeps one play timestamp per id in a small SQLite database of its own, apart from the shared
 * helper the playlist tables use. setSendTime opens a fresh DBHelper, asks isExist, then runs
 * either the update or the insert and closes the connection. getPlayTime(context, id) opens a
 * connection, reads through the db-level getPlayTime and closes it the same way. isTodayPlay
 * builds on that read. Every failure is swallowed, so reads fall back to 0 or false and writes do
 * nothing.
 */
package com.telnoren.ktube.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.Calendar
import java.util.Locale

object DaoPlayInfo {

    val DB_TABLE_NAME = "tb_play2"
    private val DB_REVISION = 1
    private val DB_CREATE_SQL = ("create table " + DB_TABLE_NAME
            + "(id int primary key, play_time integer default 0);")

    /**
     * The database file is named after the table, at revision 1. Any upgrade drops the table and
     * recreates it, so all stored times are lost.
     */
    class DBHelper(context: Context) :
        SQLiteOpenHelper(context, DB_TABLE_NAME, null, DB_REVISION) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(DB_CREATE_SQL)
            db.execSQL("create index idx1 on $DB_TABLE_NAME(play_time)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("drop table if exists $DB_TABLE_NAME")
            onCreate(db)
        }
    }

    /**
     * Values go in through %d, so only numbers reach the statement. If the id already exists, the
     * primary key makes execSQL throw, and the stored row is left as it was.
     */
    private fun insertSendTime(context: Context, db: SQLiteDatabase, id: Int, lPlayTime: Long) {
        val sql = String.format( Locale.ENGLISH
            , "insert into %s(id, play_time)"
                    + " values(%d, %d)"
            , DB_TABLE_NAME, id, lPlayTime
        )

        try {
            db.execSQL(sql)
        } catch (e: Exception) {
        }

    }

    private fun updateSendTime(context: Context, db: SQLiteDatabase, id: Int, lPlayTime: Long) {
        val sql = String.format( Locale.ENGLISH
            , "update %s set play_time=%d where id=%d"
            , DB_TABLE_NAME, lPlayTime, id
        )

        try {
            db.execSQL(sql)
        } catch (e: Exception) {
        }

    }

    /**
     * Returns 0 when no row has this id or when the query throws; a stored 0 reads the same.
     */
    fun getPlayTime(context: Context, db: SQLiteDatabase, id: Int): Long {
        var sql = String.format( Locale.ENGLISH, "select play_time from %s where id=%d", DB_TABLE_NAME, id)
        try {
            val cur = db.rawQuery(sql, null)
            var result: Long = 0
            if (cur!!.moveToFirst()) {
                result = cur.getLong(0)
            }
            cur.close()

            return result
        } catch (e: Exception) {
            return 0
        }

    }

    /**
     * Only whether a first row exists decides the result; the value read from it is not used.
     */
    fun isExist(context: Context, db: SQLiteDatabase, id: Int): Boolean {
        val sql = String.format( Locale.ENGLISH, "select play_time from %s where id=%d", DB_TABLE_NAME, id)

        try {
            val cur = db.rawQuery(sql, null)
            val result: Boolean
            if (cur!!.moveToFirst()) {
                cur.getLong(0)
                result = true
            } else {
                result = false
            }

            cur.close()
            return result
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Compares year, month and day in the default time zone. A time stored at 23:59 yesterday
     * gives false a minute later, and a time of 0 or less counts as never played.
     */
    fun isTodayPlay(context: Context, id: Int): Boolean {
        val time = getPlayTime(context, id)

        if (time <= 0) {
            return false
        }

        val today: Calendar
        val compare: Calendar

        today = Calendar.getInstance()
        compare = Calendar.getInstance()
        compare.timeInMillis = time

        return if (today.get(Calendar.YEAR) == compare.get(Calendar.YEAR) && today.get(Calendar.MONTH) == compare.get(
                Calendar.MONTH
            ) && today.get(Calendar.DAY_OF_MONTH) == compare.get(Calendar.DAY_OF_MONTH)
        ) true else false
    }

    /**
     * Each call opens and closes its own helper. isExist chooses update for an id already stored
     * and insert otherwise, so one row is kept per id.
     */
    fun setSendTime(context: Context, id: Int, lPlayTime: Long) {
        val helper = DBHelper(context)
        val db = helper.writableDatabase

        if (isExist(context, db, id)) {
            updateSendTime(context, db, id, lPlayTime)
        } else {
            insertSendTime(context, db, id, lPlayTime)
        }

        try {
            db.close()
            helper.close()
        } catch (e: Exception) {
        }

    }

    fun getPlayTime(context: Context, id: Int): Long {
        var result: Long = 0
        val helper = DBHelper(context)
        val db = helper.readableDatabase

        result = getPlayTime(context, db, id)

        try {
            db.close()
            helper.close()
        } catch (e: Exception) {
        }

        return result
    }

}

/*
 * Stores playlist master rows (mid, title, skey, total) in the tb_playlist_m table of the shared
 * DaoMainLinkHelper database. addPlayListMaster writes a single row, and resetPlayListMaster swaps
 * the whole table for the contents of a PlayListMasterArray. getPlayListMaster appends the stored
 * rows to a caller's array in skey order. Failures are caught throughout: reads leave the array
 * with whatever was added before the error, and failed writes leave the table unchanged.
 */
package com.telnoren.ktube.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo

import java.util.Locale

object DaoPlayListMaster {

    private val TAG = "DaoPlayListMaster"

    val DB_TABLE_NAME = "tb_playlist_m"
    private val DB_CREATE_SQL = "create table ${DB_TABLE_NAME}(mid int,title text,skey int primary key,total int);"
    val DB_FIELDS = "mid, title, skey, total"

    /**
     * skey is the primary key, so a duplicate skey makes db.insert return -1. Only that row is
     * dropped, and the reset keeps going.
     */
    private fun insertPlayListMaster(context: Context, db: SQLiteDatabase, vo: PlayListMasterVo) {

        var cv = ContentValues()

        try {
            cv.put("mid", vo.mid)
            cv.put("title", vo.title)
            cv.put("skey", vo.skey)
            cv.put("total", vo.total)

            db.insert(DB_TABLE_NAME, null, cv)
        } catch (e: Exception) {
        }
    }

    /**
     * Indexes 0 to 3 follow DB_FIELDS; title comes back null when the stored column is null.
     */
    private fun setData(vo: PlayListMasterVo, cur: Cursor) {
        try {
            vo.mid = cur.getInt(0)
            vo.title = cur.getString(1)
            vo.skey = cur.getInt(2)
            vo.total = cur.getInt(3)
        } catch (e: Exception) {
        }
    }

    /**
     * Numbers are formatted with Locale.ENGLISH so they are written as plain ASCII digits. An
     * existing skey makes the insert fail, and the error is only logged.
     */
    fun addPlayListMaster(context: Context, vo: PlayListMasterVo) {
        val helper = DaoMainLinkHelper.getInstance(context)
        val db = helper.writableDatabase

        // the title is bound as an argument so quotes in it cannot alter the statement
        val sql = String.format( Locale.ENGLISH, "insert into %s(mid, title, skey, total)values(%d, ?, %d , %d)",
            DB_TABLE_NAME,vo.mid, vo.skey, vo.total)
        try {

            db!!.execSQL(sql, arrayOf<Any?>(vo.title))
        } catch (e: Exception) {
            Log.d(TAG, e.message!!)
        }

    }

    /**
     * Nothing is cleared first and errors are dropped silently, so arr can end up partly filled.
     */
    fun getPlayListMaster(context: Context, arr: PlayListMasterArray) {
        var sql = String.format("select %s from %s order by skey", DB_FIELDS, DB_TABLE_NAME)
        try {
            var db = DaoMainLinkHelper.getInstance(context).readableDatabase;
            var cur = db!!.rawQuery(sql , null)
            cur!!.use {
                while (cur.moveToNext()) {
                    var vo = PlayListMasterVo()
                    setData(vo, cur)
                    arr.add(vo)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DB_CREATE_SQL)
        db.execSQL("create index idx_playlistm1 on $DB_TABLE_NAME(skey)")
        db.execSQL("create index idx_playlistm2 on $DB_TABLE_NAME(mid)")
    }

    /**
     * Upgrading drops every stored master row; they come back only through a later reset or add.
     */
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("drop table if exists $DB_TABLE_NAME")
        onCreate(db)
    }

    /**
     * The delete and the inserts run in one transaction, so a failed reload keeps the stored master
     * rows.
     */
    fun resetPlayListMaster(context: Context, arr: PlayListMasterArray) {
        val helper = DaoMainLinkHelper.getInstance(context)
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            val sql = String.format(Locale.getDefault(),"delete from %s", DB_TABLE_NAME)
            db!!.execSQL(sql)
            var index = 0
            while (index < arr.size) {
                val vo: PlayListMasterVo = arr.get(index)
                insertPlayListMaster(context, db, vo)


                index++
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
        } finally {
            db.endTransaction()
        }

    }

}

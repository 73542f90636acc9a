/*
 * Mirrors a playlist-detail list into the tb_playlist_d table of the shared DaoMainLinkHelper
 * database. resetPlayListDetail replaces every stored row with the contents of a
 * PlayListDetailArray. getPlayListDetail reads the rows back, ordered by skey, into an array the
 * caller supplies. onCreate and onUpgrade only act on a database they are handed and open none
 * themselves.
 */
package com.telnoren.ktube.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.dataVo.PlayListDetailVo

import java.util.Locale

object DaoPlayListDetail {

    private val TAG = "DaoPlayListDetail"

    val DB_TABLE_NAME = "tb_playlist_d"
    private val DB_CREATE_SQL = "create table ${DB_TABLE_NAME}(did int,mid Int,skey Int primary key,aid int);"
    val DB_FIELDS = "did, mid, skey, aid"

    /**
     * db.insert reports a failure, such as a second row with the same skey, by returning -1 rather
     * than throwing. That row is skipped and the rest still go in.
     */
    private fun insertPlayListDetail(context: Context, db: SQLiteDatabase, vo: PlayListDetailVo) {

        var cv = ContentValues()

        try {
            cv.put("did", vo.did)
            cv.put("mid", vo.mId)
            cv.put("skey", vo.skey)
            cv.put("aid", vo.appLinkId)

            db.insert(DB_TABLE_NAME, null, cv)
        } catch (e: Exception) {
        }
    }

    /**
     * Reads by position, so indexes 0 to 3 must follow the column order of DB_FIELDS. If one read
     * throws, the later fields keep the values they had.
     */
    private fun setData(vo: PlayListDetailVo, cur: Cursor) {
        try {
            vo.did = cur.getInt(0)
            vo.mId = cur.getInt(1)
            vo.skey = cur.getInt(2)
            vo.appLinkId = cur.getInt(3)
        } catch (e: Exception) {
        }
    }

    /**
     * Appends to arr in skey order without clearing it first.
     */
    fun getPlayListDetail(context: Context, arr: PlayListDetailArray) {
        var sql = String.format("select %s from %s order by skey", DB_FIELDS, DB_TABLE_NAME)
        try {
            var db = DaoMainLinkHelper.getInstance(context).readableDatabase;
            var cur = db!!.rawQuery(sql , null)
            // use closes the cursor even when the loop throws; the shared database itself stays
            // open.
            cur!!.use {
                while (cur.moveToNext()) {
                    var vo = PlayListDetailVo()
                    setData(vo, cur)
                    arr.add(vo)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "getPlayListMaster Exeption : ${e.message}")
        }
    }

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DB_CREATE_SQL)
        db.execSQL("create index idx_playlistd1 on $DB_TABLE_NAME(skey)")
        db.execSQL("create index idx_playlistd2 on $DB_TABLE_NAME(did)")
        db.execSQL("create index idx_playlistd3 on $DB_TABLE_NAME(mid)")


    }

    /**
     * Upgrading discards all stored detail rows until the next reset refills them.
     */
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("drop table if exists $DB_TABLE_NAME")
        onCreate(db)
    }

    /**
     * The delete runs after beginTransaction, so it commits with the inserts; if they fail, the
     * stored rows stay.
     */
    fun resetPlayListDetail(context: Context, arr: PlayListDetailArray) {
        val helper = DaoMainLinkHelper.getInstance(context)
        val db = helper.writableDatabase
        db.beginTransaction()
        // insertPlayListDetail swallows its own failures. Only an exception from the delete or
        // from reading arr skips setTransactionSuccessful and rolls everything back.
        try {
            val sql = String.format( Locale.getDefault(), "delete from %s", DB_TABLE_NAME)
            db!!.execSQL(sql)
            var index = 0
            while (index < arr.size) {
                val vo: PlayListDetailVo = arr.get(index)
                insertPlayListDetail(context, db, vo)


                index++
            }

            db.setTransactionSuccessful()
        } catch (e: Exception) {
        } finally {
            db.endTransaction()
        }

    }

}

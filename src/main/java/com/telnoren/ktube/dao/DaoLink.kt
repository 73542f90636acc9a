/*
 * Stores the link list in table tb_link2 and loads it back as TubeLinkVo objects. resetLink swaps
 * the whole table for a new array. getGroupLink, getLinkAll and getLink build SELECTs over the
 * same DB_FIELDS list and share setData to map each row, which also decodes the link text. The two
 * list readers append rows in score order. When AdPreference reports run mode 2, they keep only
 * rows whose check mode is 1. All database handles come from the shared DaoMainLinkHelper
 * instance.
 */
package com.telnoren.ktube.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AdPreference

import java.util.Locale

object DaoLink {

    private val DB_TABLE_NAME = "tb_link2"

    /* grp: group id, lid: link id, ptype : play type, stype: sort type, cmode : check mode
    * pmode : play mode
    * lysid : lyrics id, ckey : chat key */
    private val DB_FIELDS = "aid, grp, lid, icon, title, ptype, stype, link, time, score, cmode, pmode, ckey " +
            ", lysid"


    /**
     * setData reads by position in DB_FIELDS, so a new column needs an entry there and a matching
     * index in setData, with aid at 0 and lysid at 13.
     */
    private val DB_CREATE_SQL = "create table tb_link2(aid int primary key, grp int, lid int, icon text, title text, ptype int, stype int, link text, time text, score int, cmode int," +
            "pmode int,ckey text,lysid text);"

    private val TAG = "DaoLink"

    /**
     * Replaces all stored links with arr. Any exception is
     * swallowed, and the transaction is then not marked successful.
     */
    fun resetLink(context: Context, arr: TubeArray) {
        val db = DaoMainLinkHelper.getInstance(context).writableDatabase
        db.beginTransaction()
        try {
            // Rows are deleted and reinserted in one transaction; an exception here skips
            // setTransactionSuccessful, so endTransaction restores the old rows.
            val sql = String.format(Locale.getDefault(), "delete from %s", DB_TABLE_NAME)
            db.execSQL(sql)

            var i = 0
            while (i < arr.size) {
                val vo = arr[i]
                // insertLink swallows its own errors, so a row that fails, for example one with a
                // repeated aid, is dropped while the reset still commits.
                insertLink(context, db, vo)

                ++i
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {

        } finally {
            db.endTransaction()
        }
    }

    private fun insertLink(context: Context, db: SQLiteDatabase, vo: TubeLinkVo) {
        val c = ContentValues()
        try {
            c.put("aid", vo.nAppLinkId)
            c.put("grp", vo.nGroupId)
            c.put("lid", vo.nLinkId)
            c.put("icon", vo.strIcon)
            c.put("title", vo.strTitle)
            c.put("ptype", vo.nPlayType)
            c.put("stype", vo.nSortType)
            c.put("link", vo.strLink)
            c.put("time", vo.strTime)
            c.put("score", vo.nScore)
            c.put("cmode", vo.nCheckMode)
            c.put("pmode", vo.nPlayMode)
            c.put("ckey", vo.strChatKey)
            c.put("lysid", vo.lyricsId)
            // strLink is written as given; decoding happens only on read, in setData.
            db.insert(DB_TABLE_NAME, null, c)
        } catch (e: Exception) {

        }

    }

    fun getGroupLink(context: Context, ar: TubeArray, groupId: Int) {
        // Locale.ENGLISH keeps %d as ASCII digits, so the integer groupId stays valid SQL whatever
        // the device locale.
        val query = String.format(Locale.ENGLISH, "SELECT %s from %s WHERE grp=%d order by score desc", DB_FIELDS, DB_TABLE_NAME, groupId)
        try {
            val db = DaoMainLinkHelper.getInstance(context).readableDatabase
            val cursor = db.rawQuery(query, null)
            val runMode = AdPreference.readRunMode(context)
            // The run mode is read once per call, before any row is mapped.
            val isMaster = (runMode == 2)

            cursor.use {
                while (cursor.moveToNext()) {
                    val vo = TubeLinkVo()
                    setData(vo, cursor)

                    // in run mode 2 only links with check mode 1 are kept
                    if (isMaster && vo.nCheckMode != 1) continue

                    // ar is not cleared, so repeated calls append duplicates.
                    ar.add(vo)
                }
            }
        } catch (e: Exception) {
        }

    }

    fun getLinkAll(context: Context, ar: TubeArray) {

        // There is no grp filter, so links from every group come back, highest score first.
        val query = String.format("select %s from %s order by score desc", DB_FIELDS, DB_TABLE_NAME)
        try {
            val db = DaoMainLinkHelper.getInstance(context).readableDatabase
            val cursor = db.rawQuery(query, null)

            val runMode =
                AdPreference.readRunMode(context)
            val isMaster = (runMode == 2)

            cursor.use {
                while (cursor.moveToNext()) {
                    val vo = TubeLinkVo()
                    setData(vo, cursor)

                    // in run mode 2 only links with check mode 1 are kept
                    if (isMaster && vo.nCheckMode != 1) continue

                    ar.add(vo)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "exception : " + e.message)
        }

    }

    fun getLink(context: Context, appLinkId: Int): TubeLinkVo? {
        // aid is the primary key, so at most one row matches, and only the first is read.
        val query = String.format(Locale.ENGLISH, "select %s from %s where aid=%d", DB_FIELDS, DB_TABLE_NAME, appLinkId)

        try {
            val db = DaoMainLinkHelper.getInstance(context).readableDatabase
            val cursor = db.rawQuery(query, null)

            cursor.use {
                if (cursor.moveToNext()) {
                    val vo = TubeLinkVo()
                    setData(vo, cursor)
                    return vo
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "exception : " + e.message)
        }

        // Reached when no row has this aid or when the query throws; callers cannot tell these two
        // cases apart.
        return null
    }

    /**
     * Column indexes follow the order of DB_FIELDS. The stored link text is passed through
     * ComEncrypt.decodeText, and a lowercase copy of the title is kept using the default locale.
     * An exception leaves vo partly filled.
     */
    private fun setData(vo: TubeLinkVo, cursor: Cursor) {
        try {
            vo.nAppLinkId = cursor.getInt(0)
            vo.nGroupId = cursor.getInt(1)
            vo.nLinkId = cursor.getInt(2)
            vo.strIcon = cursor.getString(3)
            vo.strTitle = cursor.getString(4)
            vo.nPlayType =  cursor.getInt(5)

            vo.nSortType = cursor.getInt(6)
            vo.strLink = cursor.getString(7)
            vo.strTime = cursor.getString(8)
            vo.nScore = cursor.getInt(9)
            vo.nCheckMode = cursor.getInt(10)

            vo.nPlayMode = cursor.getInt(11)
            vo.strChatKey = cursor.getString(12)

            // lysid is a text column read with getInt; SQLite converts numeric text, and text that
            // is not numeric yields 0.
            vo.lyricsId = cursor.getInt(13)

            // Decoding runs after all columns are read, so a decode failure still leaves the raw
            // fields set.
            vo.strLink = ComEncrypt.decodeText(vo.strLink)
            vo.strLowerTitle = vo.strTitle.lowercase(Locale.getDefault())
        } catch (e: Exception) {
            Log.e(TAG, "exception : " + e.message)
        }

    }

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DB_CREATE_SQL)
        db.execSQL("create index idx_link1 on " + DB_TABLE_NAME + "(score desc)")
        // Serves getGroupLink, which filters on grp and sorts by score descending.
        db.execSQL("create index idx_link2 on " + DB_TABLE_NAME + "(grp, score desc)")
        db.execSQL("create index grp on " + DB_TABLE_NAME + "(score desc)")
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Dropping the table loses every link until the next resetLink.
        db.execSQL("drop table if exists " + DB_TABLE_NAME)
        onCreate(db)
    }
}

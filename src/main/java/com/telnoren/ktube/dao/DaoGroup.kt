/*
 * Keeps the group list in table tb_group2. resetGroup replaces every row inside one transaction.
 * getGroupAll reads the rows whose smode is 1, sorted by skey, into the caller's array and also
 * into the shared groupArr. getGroupName answers from groupArr only, so it returns what the last
 * getGroupAll loaded, and nothing before the first load.
 */
package com.telnoren.ktube.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.telnoren.ktube.model.arr.TubeGroupArray
import com.telnoren.ktube.model.dataVo.TubeGroupVo
import com.telnoren.ktube.preference.AdPreference

import java.util.Locale

object DaoGroup {
    private val TAG = "DaoGroup"

    val DB_TABLE_NAME: String = "tb_group2"

    /**
     * The column order here fixes the indexes setData reads, from 0 for gid through 5 for smode.
     */
    val DB_FIELDS: String = "gid, name, skey, grp_img, mtype, smode"

    private val groupArr = TubeGroupArray()

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DB_CREATE_SQL)
        db.execSQL("create index idx_group1 on $DB_TABLE_NAME(skey)")
        // The (smode, skey) index matches the smode filter and the skey ordering used by
        // getGroupAll.
        db.execSQL("create index idx_group2 on $DB_TABLE_NAME(smode, skey)")
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any upgrade discards all stored groups; they come back only through resetGroup.
        db.execSQL("drop table if exists $DB_TABLE_NAME")
        onCreate(db)
    }

    fun resetGroup(context: Context, arr: TubeGroupArray) {
        val db = DaoMainLinkHelper.getInstance(context).writableDatabase
        db.beginTransaction()
        try {
            val sql = String.format(Locale.getDefault(), "delete from %s", DB_TABLE_NAME)
            db.execSQL(sql)

            var i = 0
            while (i < arr.size) {
                val vo = arr[i]
                insertGroup(context, db, vo)

                ++i
            }
            // Reached only if the delete and the loop finish. insertGroup catches its own errors,
            // so one failed row is skipped. An exception from the delete is swallowed below, and
            // endTransaction then rolls the transaction back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {

        } finally {
            db.endTransaction()
        }
    }

    private fun insertGroup(context: Context, db: SQLiteDatabase, vo: TubeGroupVo) {
        val c = ContentValues()
        try {
            c.put("gid", vo.nId)
            c.put("name", vo.strName)
            c.put("skey", vo.strSortKey)
            c.put("grp_img", vo.strGroupImg)
            c.put("mtype", vo.nMediaType)
            c.put("smode", vo.nShowMode)

            // A duplicate gid violates the primary key; insert then returns -1 and the row is
            // skipped.
            db.insert(DB_TABLE_NAME, null, c)
        } catch (e: Exception) {
            Log.d(TAG, "DB error : " + e.message)
        }
    }

    private fun setData(vo: TubeGroupVo, cursor: Cursor) {
        try {
            vo.nId = cursor.getInt(0)
            vo.strName = cursor.getString(1)
            vo.strSortKey = cursor.getString(2)
            vo.strGroupImg = cursor.getString(3)
            vo.nMediaType = cursor.getInt(4)
            vo.nShowMode = cursor.getInt(5)
        } catch (e: Exception) {
        }

    }

    fun getGroupAll(context: Context, ar: TubeGroupArray) {
        val query = String.format("select %s from %s where smode=1 order by smode, skey",
                DB_FIELDS, DB_TABLE_NAME)
        // Only the cache is cleared; rows are appended to ar, so the caller must pass an empty
        // array to avoid repeats.
        groupArr.clear()
        try {
            val db = DaoMainLinkHelper.getInstance(context).readableDatabase
            val cursor = db.rawQuery(query, null)

            AdPreference.readRunMode(context)

            cursor.use {
                while (cursor.moveToNext()) {
                    val vo = TubeGroupVo()
                    setData(vo, cursor)

                    ar.add(vo)
                    groupArr.add(vo)
                }
            }
        } catch (e: Exception) {
        }

    }

    fun getGroupName(index: Int): String? {
        return groupArr.getName(index)
    }

    private val DB_CREATE_SQL = "create table $DB_TABLE_NAME(gid int primary key, name text, skey text, grp_img text,mtype int, smode int);"
}

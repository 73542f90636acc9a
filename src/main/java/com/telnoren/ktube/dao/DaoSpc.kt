/*
 * Keeps TubeSpcVo rows (id, aid, link, sp_type, home_rk) in the tb_spc2 table of the shared
 * DaoMainLinkHelper database. resetSpc fills the table wholesale and getSpcAll reads it back. Rows
 * come back grouped by sp_type and ranked by home_rk within each group, the same order the
 * idx_spc2 index covers.
 */
package com.telnoren.ktube.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.telnoren.ktube.model.arr.TubeSpcArray
import com.telnoren.ktube.model.dataVo.TubeSpcVo
import com.telnoren.ktube.preference.AdPreference

import java.util.Locale

object DaoSpc {
    private val TAG = "DaoSpc"
    val DB_TABLE_NAME = "tb_spc2"
    /**
     * The table name is written out here rather than taken from DB_TABLE_NAME, so renaming one
     * means changing both.
     */
    private val DB_CREATE_SQL = "create table tb_spc2(id int primary key, aid int, link int, sp_type int, home_rk int);"
    val DB_FIELDS = "id, aid, link, sp_type, home_rk"


    /**
     * id is the primary key, so a repeated nSpcId makes db.insert return -1 and only that row is
     * lost.
     */
    private fun insertSpc(context: Context, db: SQLiteDatabase, vo: TubeSpcVo) {
        var cv = ContentValues()
        try {
            cv.put("id" ,vo.nSpcId )
            cv.put("aid",vo.nAppLinkId)
            cv.put("link",vo.nLinkId)
            cv.put("sp_type",vo.nSpcType)
            cv.put("home_rk",vo.nRank)

            db.insert(DB_TABLE_NAME, null, cv)
        }catch (e : Exception)
        {
        }
    }

    /**
     * Fields are read by position 0 to 4 in DB_FIELDS order. A failing read leaves the remaining
     * fields at their previous values.
     */
    private fun setData(vo: TubeSpcVo, cur: Cursor) {
        try {
            vo.nSpcId = cur.getInt(0)
            vo.nAppLinkId = cur.getInt(1)
            vo.nLinkId = cur.getInt(2)
            vo.nSpcType = cur.getInt(3)
            vo.nRank = cur.getInt(4)
        } catch (e: Exception) {
        }

    }

    /**
     * Appends to ar without clearing it. For example, rows (sp_type 2, rank 1), (1, 5) and (1, 2)
     * come back as (1, 2), (1, 5), (2, 1). Errors are ignored, leaving ar partly filled.
     */
    fun getSpcAll (context : Context, ar: TubeSpcArray)
    {
        var sql = "SELECT $DB_FIELDS FROM $DB_TABLE_NAME ORDER BY sp_type, home_rk"
        try {
            var db = DaoMainLinkHelper.getInstance(context).readableDatabase;
            var cur = db!!.rawQuery(sql , null)
            AdPreference.readRunMode(context)

            cur!!.use {
                while(cur.moveToNext())
                {
                    var vo = TubeSpcVo()
                    setData(vo, cur)
                    ar.add(vo)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DB_CREATE_SQL)
        db.execSQL("CREATE index idx_spc1 ON $DB_TABLE_NAME(aid)")
        db.execSQL("CREATE index idx_spc2 ON $DB_TABLE_NAME(sp_type, home_rk ASC)")
    }

    /**
     * Upgrading drops the table, so stored rows must be reloaded through resetSpc.
     */
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {db.execSQL("DROP TABLE IF EXISTS $DB_TABLE_NAME")
        onCreate(db)
    }

    /**
     * As with the playlist tables, the delete runs inside the transaction, so a failed reload
     * keeps the stored rows.
     */
    fun resetSpc(context: Context, arr: TubeSpcArray) {
        val helper = DaoMainLinkHelper.getInstance(context)
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            val sql = String.format(Locale.getDefault(),"delete from %s", DB_TABLE_NAME)
            db!!.execSQL(sql)
            var index = 0
            while (index < arr.size) {
                val vo: TubeSpcVo = arr.get(index)
                insertSpc(context, db, vo)
                index++
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
        } finally {
            db.endTransaction()
        }

    }
}

/*
 * Creates five SQLite tables and serves them through DAO objects built on one generic Table
 * helper. Each Table pairs a table name and primary-key column with two functions: one turns an
 * entity into ContentValues, and one reads an entity from the cursor's current row. The DAO
 * objects only choose the list of rows and the conflict mode. Writes go through inTransaction on
 * the writable database, reads go through query on the readable one, and getInstance keeps a
 * single helper tied to one application context.
 */
package com.lorratix.adfactory.internal.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorratix.adfactory.internal.db.dao.DaoAppInfo
import com.lorratix.adfactory.internal.db.dao.DaoBanner
import com.lorratix.adfactory.internal.db.dao.DaoClick
import com.lorratix.adfactory.internal.db.dao.DaoNative
import com.lorratix.adfactory.internal.db.dao.DaoPopup
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsBanner
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsClick
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsNative
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsPopup
import com.lorratix.adfactory.internal.db.data.vo.XwVoAppInfo

/**
 * The own-ads database: the tables of the Room entities, with the DAO interfaces implemented by
 * hand as Room would run them (REPLACE or ABORT on conflict, rows matched by primary key, several
 * rows in one transaction).
 */
class XwAppDatabase private constructor(private val m_context: Context) :
    SQLiteOpenHelper(m_context, DB_NAME, null, DB_VERSION) {

    /**
     * Runs only when the database file is first created. Column names here must match the
     * ContentValues keys and the names read through Cursor.int and Cursor.str, or
     * getColumnIndexOrThrow throws on read.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // strPackage is the key of clicks, so each package holds at most one click row, and a
        // REPLACE insert for that package overwrites the earlier row.
        db.execSQL("CREATE TABLE tb_ads_click (click_seq INTEGER NOT NULL, ad_seq INTEGER NOT NULL, ad_type INTEGER NOT NULL, " +
                "action INTEGER NOT NULL, akey TEXT NOT NULL, strPackage TEXT NOT NULL PRIMARY KEY, createTime TEXT NOT NULL)")
        // app_key is the only key, so a REPLACE insert with the same app_key overwrites the stored
        // row.
        db.execSQL("CREATE TABLE tb_ads_appinfo (app_key TEXT NOT NULL PRIMARY KEY, ad_ver INTEGER NOT NULL, gaid TEXT NOT NULL, os_ver INTEGER NOT NULL)")
        // The three ad tables share one schema; the entity field strPackage is stored in a column
        // named package.
        for (table in arrayOf("tb_ads_popup", "tb_ads_banner", "tb_ads_native")) {
            db.execSQL("CREATE TABLE $table (ad_seq INTEGER NOT NULL PRIMARY KEY, title TEXT NOT NULL, stitle TEXT NOT NULL, " +
                    "ad_type INTEGER NOT NULL, action INTEGER NOT NULL, size_type INTEGER NOT NULL, weight INTEGER NOT NULL, " +
                    "icon_url TEXT NOT NULL, image_url TEXT NOT NULL, click_url TEXT NOT NULL, package TEXT NOT NULL, " +
                    "min_os INTEGER NOT NULL, max_os INTEGER NOT NULL, min_ver INTEGER NOT NULL, max_ver INTEGER NOT NULL)")
        }
    }

    /**
     * Any version change drops every table, including stored clicks and app info, and recreates
     * them empty; with DB_VERSION at 1 this runs only after the version is raised.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (table in arrayOf("tb_ads_click", "tb_ads_appinfo", "tb_ads_popup", "tb_ads_banner", "tb_ads_native")) {
            db.execSQL("DROP TABLE IF EXISTS $table")
        }
        onCreate(db)
    }

    /**
     * Click rows are matched by strPackage, so update and delete act on that package's row
     * whatever the other fields hold.
     */
    private val m_click = Table<XwVoAdsClick>("tb_ads_click", "strPackage", { it.strPackage }, { c ->
        ContentValues().apply {
            put("click_seq", c.click_seq)
            put("ad_seq", c.ad_seq)
            put("ad_type", c.ad_type)
            put("action", c.action)
            put("akey", c.akey)
            put("strPackage", c.strPackage)
            put("createTime", c.createTime)
        }
    }, { cur ->
        XwVoAdsClick(cur.int("click_seq"), cur.int("ad_seq"), cur.int("ad_type"), cur.int("action"),
            cur.str("akey"), cur.str("strPackage"), cur.str("createTime"))
    })

    /**
     * App info rows are matched by app_key, so an insert with the same key replaces the earlier
     * values.
     */
    private val m_appInfo = Table<XwVoAppInfo>("tb_ads_appinfo", "app_key", { it.app_key }, { a ->
        ContentValues().apply {
            put("app_key", a.app_key)
            put("ad_ver", a.ad_ver)
            put("gaid", a.gaid)
            put("os_ver", a.os_ver)
        }
    }, { cur -> XwVoAppInfo(cur.str("app_key"), cur.int("ad_ver"), cur.str("gaid"), cur.int("os_ver")) })

    /**
     * The key is passed as text. SQLite applies the INTEGER affinity of ad_seq to the bound
     * argument, so for ad_seq 42 the clause ad_seq = ? with "42" matches the stored 42.
     */
    private val m_popup = Table<XwVoAdsPopup>("tb_ads_popup", "ad_seq", { it.ad_seq.toString() }, { p ->
        adsValues(p.ad_seq, p.title, p.stitle, p.ad_type, p.action, p.size_type, p.weight, p.icon_url, p.image_url,
            p.click_url, p.strPackage, p.min_os, p.max_os, p.min_ver, p.max_ver)
    }, { cur ->
        XwVoAdsPopup(cur.int("ad_seq"), cur.str("title"), cur.str("stitle"), cur.int("ad_type"), cur.int("action"),
            cur.int("size_type"), cur.int("weight"), cur.str("icon_url"), cur.str("image_url"), cur.str("click_url"),
            cur.str("package"), cur.int("min_os"), cur.int("max_os"), cur.int("min_ver"), cur.int("max_ver"))
    })

    /**
     * Same column layout and key as popups; only the entity type differs.
     */
    private val m_banner = Table<XwVoAdsBanner>("tb_ads_banner", "ad_seq", { it.ad_seq.toString() }, { p ->
        adsValues(p.ad_seq, p.title, p.stitle, p.ad_type, p.action, p.size_type, p.weight, p.icon_url, p.image_url,
            p.click_url, p.strPackage, p.min_os, p.max_os, p.min_ver, p.max_ver)
    }, { cur ->
        XwVoAdsBanner(cur.int("ad_seq"), cur.str("title"), cur.str("stitle"), cur.int("ad_type"), cur.int("action"),
            cur.int("size_type"), cur.int("weight"), cur.str("icon_url"), cur.str("image_url"), cur.str("click_url"),
            cur.str("package"), cur.int("min_os"), cur.int("max_os"), cur.int("min_ver"), cur.int("max_ver"))
    })

    /**
     * Same column layout and key as popups; strPackage again maps to the package column both ways.
     */
    private val m_native = Table<XwVoAdsNative>("tb_ads_native", "ad_seq", { it.ad_seq.toString() }, { p ->
        adsValues(p.ad_seq, p.title, p.stitle, p.ad_type, p.action, p.size_type, p.weight, p.icon_url, p.image_url,
            p.click_url, p.strPackage, p.min_os, p.max_os, p.min_ver, p.max_ver)
    }, { cur ->
        XwVoAdsNative(cur.int("ad_seq"), cur.str("title"), cur.str("stitle"), cur.int("ad_type"), cur.int("action"),
            cur.int("size_type"), cur.int("weight"), cur.str("icon_url"), cur.str("image_url"), cur.str("click_url"),
            cur.str("package"), cur.int("min_os"), cur.int("max_os"), cur.int("min_ver"), cur.int("max_ver"))
    })

    /**
     * Every click insert uses REPLACE, so storing a click for a package that is already stored
     * overwrites it.
     */
    private val m_daoClick = object : DaoClick {
        override fun insert(click: XwVoAdsClick) = m_click.insert(listOf(click), REPLACE)
        override fun insert(vararg click: XwVoAdsClick) = m_click.insert(click.asList(), REPLACE)
        override fun insert(click1: XwVoAdsClick, click2: XwVoAdsClick) = m_click.insert(listOf(click1, click2), REPLACE)
        override fun insert(clicks: List<XwVoAdsClick>) = m_click.insert(clicks, REPLACE)
        // With ABORT, an update whose values break a constraint throws. inTransaction then ends
        // without marking success, so earlier rows of the same call roll back and the exception
        // reaches the caller.
        override fun update(click: XwVoAdsClick) = m_click.update(listOf(click), ABORT)
        override fun update(vararg click: XwVoAdsClick) = m_click.update(click.asList(), REPLACE)
        override fun update(click1: XwVoAdsClick, click2: XwVoAdsClick) = m_click.update(listOf(click1, click2), ABORT)
        override fun update(clicks: List<XwVoAdsClick>) = m_click.update(clicks, ABORT)
        override fun delete(click: XwVoAdsClick) = m_click.delete(listOf(click))
        override fun delete(vararg click: XwVoAdsClick) = m_click.delete(click.asList())
        override fun delete(click1: XwVoAdsClick, click2: XwVoAdsClick) = m_click.delete(listOf(click1, click2))
        override fun delete(clicks: List<XwVoAdsClick>) = m_click.delete(clicks)
        // A null selection with null arguments reads every row of the table.
        override fun getAll(): List<XwVoAdsClick> = m_click.query(null, null)
        // strPackage is the key, so at most one row matches; the result is null when no click is
        // stored for the package.
        override fun getClickSeq(strPackage: String): XwVoAdsClick? =
            m_click.query("strPackage = ?", arrayOf(strPackage)).firstOrNull()
    }

    /**
     * With REPLACE and app_key as the key, each app_key keeps a single row.
     */
    private val m_daoAppInfo = object : DaoAppInfo {
        override fun insert(info: XwVoAppInfo) = m_appInfo.insert(listOf(info), REPLACE)
        // An empty table reads as an XwVoAppInfo with its defaults.
        override fun getInfo(): XwVoAppInfo = m_appInfo.query(null, null).firstOrNull() ?: XwVoAppInfo()
    }

    private val m_daoPopup = object : DaoPopup {
        // With ABORT, inserting an ad_seq that is already stored makes insertWithOnConflict throw,
        // and any rows earlier in the same call roll back. The list overload uses REPLACE and
        // overwrites the stored row.
        override fun insert(popup: XwVoAdsPopup) = m_popup.insert(listOf(popup), ABORT)
        override fun insert(vararg popup: XwVoAdsPopup) = m_popup.insert(popup.asList(), ABORT)
        override fun insert(popups: List<XwVoAdsPopup>) = m_popup.insert(popups, REPLACE)
        override fun update(popup: XwVoAdsPopup) = m_popup.update(listOf(popup), ABORT)
        override fun update(vararg popup: XwVoAdsPopup) = m_popup.update(popup.asList(), REPLACE)
        override fun update(popup1: XwVoAdsPopup, popup2: XwVoAdsPopup) = m_popup.update(listOf(popup1, popup2), ABORT)
        override fun update(popups: List<XwVoAdsPopup>) = m_popup.update(popups, ABORT)
        override fun delete(popup: XwVoAdsPopup) = m_popup.delete(listOf(popup))
        override fun delete(vararg popup: XwVoAdsPopup) = m_popup.delete(popup.asList())
        override fun delete(popup1: XwVoAdsPopup, popup2: XwVoAdsPopup) = m_popup.delete(listOf(popup1, popup2))
        override fun delete(popups: List<XwVoAdsPopup>) = m_popup.delete(popups)
    }

    /**
     * Every banner insert uses REPLACE, so an ad with a stored ad_seq overwrites its row.
     */
    private val m_daoBanner = object : DaoBanner {
        override fun insert(banner: XwVoAdsBanner) = m_banner.insert(listOf(banner), REPLACE)
        override fun insert(vararg banner: XwVoAdsBanner) = m_banner.insert(banner.asList(), REPLACE)
        override fun insert(banner1: XwVoAdsBanner, banner2: XwVoAdsBanner) = m_banner.insert(listOf(banner1, banner2), REPLACE)
        override fun insert(banners: List<XwVoAdsBanner>) = m_banner.insert(banners, REPLACE)
        override fun update(banner: XwVoAdsBanner) = m_banner.update(listOf(banner), ABORT)
        override fun update(vararg banner: XwVoAdsBanner) = m_banner.update(banner.asList(), REPLACE)
        override fun update(banner1: XwVoAdsBanner, banner2: XwVoAdsBanner) = m_banner.update(listOf(banner1, banner2), ABORT)
        override fun update(banners: List<XwVoAdsBanner>) = m_banner.update(banners, ABORT)
        override fun delete(banner: XwVoAdsBanner) = m_banner.delete(listOf(banner))
        override fun delete(vararg banner: XwVoAdsBanner) = m_banner.delete(banner.asList())
        override fun delete(banner1: XwVoAdsBanner, banner2: XwVoAdsBanner) = m_banner.delete(listOf(banner1, banner2))
        override fun delete(banners: List<XwVoAdsBanner>) = m_banner.delete(banners)
    }

    /**
     * Every native insert uses REPLACE as well; updates and deletes go by ad_seq.
     */
    private val m_daoNative = object : DaoNative {
        override fun insert(native: XwVoAdsNative) = m_native.insert(listOf(native), REPLACE)
        override fun insert(vararg native: XwVoAdsNative) = m_native.insert(native.asList(), REPLACE)
        override fun insert(native1: XwVoAdsNative, native2: XwVoAdsNative) = m_native.insert(listOf(native1, native2), REPLACE)
        override fun insert(natives: List<XwVoAdsNative>) = m_native.insert(natives, REPLACE)
        override fun update(native: XwVoAdsNative) = m_native.update(listOf(native), ABORT)
        override fun update(vararg native: XwVoAdsNative) = m_native.update(native.asList(), REPLACE)
        override fun update(native1: XwVoAdsNative, native2: XwVoAdsNative) = m_native.update(listOf(native1, native2), ABORT)
        override fun update(natives: List<XwVoAdsNative>) = m_native.update(natives, ABORT)
        override fun delete(native: XwVoAdsNative) = m_native.delete(listOf(native))
        override fun delete(vararg native: XwVoAdsNative) = m_native.delete(native.asList())
        override fun delete(native1: XwVoAdsNative, native2: XwVoAdsNative) = m_native.delete(listOf(native1, native2))
        override fun delete(natives: List<XwVoAdsNative>) = m_native.delete(natives)
    }

    /**
     * Each call returns the same DAO object of this instance.
     */
    fun clickDao(): DaoClick = m_daoClick

    fun appInfoDao(): DaoAppInfo = m_daoAppInfo

    fun popupDao(): DaoPopup = m_daoPopup

    fun bannerDao(): DaoBanner = m_daoBanner

    fun nativeDao(): DaoNative = m_daoNative

    /**
     * One table: rows go in as ContentValues, come out through read, and are matched by the
     * primary key column pk.
     */
    private inner class Table<T>(
        val name: String,
        val pk: String,
        val pkOf: (T) -> String,
        val values: (T) -> ContentValues,
        val read: (Cursor) -> T
    ) {
        /**
         * All rows go in one transaction: they become visible together, and a throw on any row
         * undoes the rows before it.
         */
        fun insert(rows: List<T>, conflict: Int) = inTransaction { db ->
            rows.forEach { db.insertWithOnConflict(name, null, values(it), conflict) }
        }

        /**
         * Each row's key selects the row to change. A key that is not stored changes nothing and
         * raises no error.
         */
        fun update(rows: List<T>, conflict: Int) = inTransaction { db ->
            rows.forEach { db.updateWithOnConflict(name, values(it), "$pk = ?", arrayOf(pkOf(it)), conflict) }
        }

        /**
         * Only the key is used; deleting a key that is not stored does nothing.
         */
        fun delete(rows: List<T>) = inTransaction { db ->
            rows.forEach { db.delete(name, "$pk = ?", arrayOf(pkOf(it))) }
        }

        fun query(selection: String?, args: Array<String>?): List<T> {
            val list = mutableListOf<T>()
            // use closes the cursor even when read throws partway through.
            readableDatabase.query(name, null, selection, args, null, null, null).use { cur ->
                while (cur.moveToNext()) list.add(read(cur))
            }
            return list
        }

        /**
         * The finally block always ends the transaction; if setTransactionSuccessful did not run,
         * endTransaction rolls back every write of the block.
         */
        private fun inTransaction(block: (SQLiteDatabase) -> Unit) {
            val db = writableDatabase
            db.beginTransaction()
            try {
                block(db)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    private fun adsValues(ad_seq: Int, title: String, stitle: String, ad_type: Int, action: Int, size_type: Int,
                          weight: Int, icon_url: String, image_url: String, click_url: String, strPackage: String,
                          min_os: Int, max_os: Int, min_ver: Int, max_ver: Int) = ContentValues().apply {
        put("ad_seq", ad_seq)
        put("title", title)
        put("stitle", stitle)
        put("ad_type", ad_type)
        put("action", action)
        put("size_type", size_type)
        put("weight", weight)
        put("icon_url", icon_url)
        put("image_url", image_url)
        put("click_url", click_url)
        put("package", strPackage)
        put("min_os", min_os)
        put("max_os", max_os)
        put("min_ver", min_ver)
        put("max_ver", max_ver)
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an absent column instead of
     * reading a wrong index.
     */
    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))

    /**
     * A NULL column reads back as an empty string, so the entity constructors are given a non-null
     * String.
     */
    private fun Cursor.str(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""

    companion object {
        private const val DB_NAME = "xw_ads.db"
        private const val DB_VERSION = 1
        /**
         * REPLACE removes the row holding the same key before writing; ABORT makes the statement
         * fail with a constraint exception.
         */
        private const val REPLACE = SQLiteDatabase.CONFLICT_REPLACE
        private const val ABORT = SQLiteDatabase.CONFLICT_ABORT

        /**
         * Volatile so that a value written here is visible to other threads; getInstance reads and
         * writes it only under the lock.
         */
        @Volatile
        private var INSTANCE: XwAppDatabase? = null

        /**
         * One instance per application context.
         */
        fun getInstance(context: Context): XwAppDatabase {
            // applicationContext can be null for a context that is not yet attached; in that case
            // the given context is kept.
            val appContext = context.applicationContext ?: context
            return synchronized(this) {
                // A different application context makes a new helper that replaces INSTANCE; the
                // previous helper is not closed here.
                INSTANCE?.takeIf { it.m_context === appContext } ?: XwAppDatabase(appContext).also { INSTANCE = it }
            }
        }
    }
}

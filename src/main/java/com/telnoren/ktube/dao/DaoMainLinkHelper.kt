/*
 * Opens the tubedb2 SQLite database and delegates schema creation and upgrade to the Dao objects;
 * getInstance lazily builds one shared helper that DaoGroup and DaoLink use for their database
 * handles.
 */
package com.telnoren.ktube.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DaoMainLinkHelper(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_REVISION) {
    /**
     * Tables are created in this order; an exception stops the remaining steps, and the catch
     * hides it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        try {
            DaoGroup.onCreate(db)
            DaoSpc.onCreate(db)
            DaoLink.onCreate(db)
            DaoPlayListMaster.onCreate(db)
            DaoPlayListDetail.onCreate(db)
        } catch (e: Exception) {

        }
    }

    /**
     * DaoGroup and DaoLink drop and recreate their tables here, so their stored data is lost on
     * upgrade.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            DaoGroup.onUpgrade(db, oldVersion, newVersion)
            DaoSpc.onUpgrade(db, oldVersion, newVersion)
            DaoLink.onUpgrade(db, oldVersion, newVersion)
            DaoPlayListMaster.onUpgrade(db, oldVersion, newVersion)
            DaoPlayListDetail.onUpgrade(db, oldVersion, newVersion)
        } catch (e: Exception) {

        }
    }

    companion object {
        internal val TAG = "DaoMainLinkHelper"

        private val DB_NAME = "tubedb2"
        private var instance: DaoMainLinkHelper? = null
        fun getInstance(context: Context): DaoMainLinkHelper {
            if (instance == null) {
                instance = DaoMainLinkHelper(context)
            }

            return instance as DaoMainLinkHelper
        }

        /**
         * Raising this revision makes SQLiteOpenHelper call onUpgrade on the next open.
         */
        val DB_REVISION = 1
    }
}

/*
 * Room access to the app-info table: rows are written with replace-on-conflict and read back as a
 * single object.
 */
package com.lorratix.adfactory.internal.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorratix.adfactory.internal.db.data.vo.XwVoAppInfo

@Dao
interface DaoAppInfo {

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(info: XwVoAppInfo)

    /**
     * With no WHERE or LIMIT, Room maps only the first row the query returns.
     */
    @Query("SELECT * FROM TB_ADS_APPINFO") fun getInfo(): XwVoAppInfo

}

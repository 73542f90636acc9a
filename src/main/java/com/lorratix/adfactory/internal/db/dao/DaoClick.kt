/*
 * Room access to recorded ad clicks, with insert, update and delete in single, pair, vararg and
 * list forms, plus queries for all clicks or one package's click.
 */
package com.lorratix.adfactory.internal.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsClick

@Dao
interface DaoClick {

    /**
     * Inserting a click whose primary key is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(click: XwVoAdsClick)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(vararg click: XwVoAdsClick)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(click1: XwVoAdsClick, click2: XwVoAdsClick)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(clicks: List<XwVoAdsClick>)

    @Update fun update(click: XwVoAdsClick)
    /**
     * This overload replaces on conflict, while the other update overloads abort under Room's
     * default.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE) fun update(vararg click: XwVoAdsClick)
    @Update fun update(click1: XwVoAdsClick, click2: XwVoAdsClick)
    @Update fun update(clicks: List<XwVoAdsClick>)

    @Delete fun delete(click: XwVoAdsClick)
    @Delete fun delete(vararg click: XwVoAdsClick)
    @Delete fun delete(click1: XwVoAdsClick, click2: XwVoAdsClick)
    @Delete fun delete(clicks: List<XwVoAdsClick>)

    /**
     * Returns every stored click, or an empty list when the table has no rows.
     */
    @Query("SELECT * FROM TB_ADS_CLICK") fun getAll(): List<XwVoAdsClick>

    /**
     * Returns null when no row has this package; if several match, Room maps only the first.
     */
    @Query("SELECT * FROM TB_ADS_CLICK WHERE strPackage = :strPackage") fun getClickSeq(strPackage: String): XwVoAdsClick?

}

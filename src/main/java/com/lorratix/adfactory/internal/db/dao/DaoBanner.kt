/*
 * Room access to banner ad rows, with insert, update and delete each offered for one row, two
 * rows, a vararg array or a list.
 */
package com.lorratix.adfactory.internal.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsBanner

@Dao
interface DaoBanner {

    /**
     * If a row with the same primary key already exists, it is replaced instead of raising a
     * constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(banner: XwVoAdsBanner)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(vararg banner: XwVoAdsBanner)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(banner1: XwVoAdsBanner, banner2: XwVoAdsBanner)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(banners: List<XwVoAdsBanner>)

    /**
     * Updates and deletes find rows by primary key, and a row with no match is skipped without
     * error.
     */
    @Update fun update(banner: XwVoAdsBanner)
    /**
     * Only this update overload replaces on a constraint conflict; the others keep Room's default,
     * which aborts the statement.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE) fun update(vararg banner: XwVoAdsBanner)
    @Update fun update(banner1: XwVoAdsBanner, banner2: XwVoAdsBanner)
    @Update fun update(banners: List<XwVoAdsBanner>)

    @Delete fun delete(banner: XwVoAdsBanner)
    @Delete fun delete(vararg banner: XwVoAdsBanner)
    @Delete fun delete(banner1: XwVoAdsBanner, banner2: XwVoAdsBanner)
    @Delete fun delete(banners: List<XwVoAdsBanner>)
}

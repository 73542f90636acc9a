/*
 * Room access to native ad rows, exposing the same insert, update and delete shapes as the banner
 * table: one row, two rows, vararg or list.
 */
package com.lorratix.adfactory.internal.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsNative

@Dao
interface DaoNative {

    /**
     * All insert overloads here overwrite an existing row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(native: XwVoAdsNative)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(vararg native: XwVoAdsNative)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(native1: XwVoAdsNative, native2: XwVoAdsNative)
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(natives: List<XwVoAdsNative>)

    @Update fun update(native: XwVoAdsNative)
    /**
     * This is the only update overload that replaces on conflict; the rest abort by Room's
     * default.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE) fun update(vararg native: XwVoAdsNative)
    @Update fun update(native1: XwVoAdsNative, native2: XwVoAdsNative)
    @Update fun update(natives: List<XwVoAdsNative>)

    /**
     * Deletes match by primary key, so only the key of each passed object matters.
     */
    @Delete fun delete(native: XwVoAdsNative)
    @Delete fun delete(vararg native: XwVoAdsNative)
    @Delete fun delete(native1: XwVoAdsNative, native2: XwVoAdsNative)
    @Delete fun delete(natives: List<XwVoAdsNative>)

}

/*
 * Room access to popup ad rows; inserts differ by overload in how they treat an existing primary
 * key.
 */
package com.lorratix.adfactory.internal.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsPopup

@Dao
interface DaoPopup {

    /**
     * These two inserts use Room's default strategy, so a duplicate primary key aborts with a
     * constraint exception.
     */
    @Insert fun insert(popup: XwVoAdsPopup)
    @Insert fun insert(vararg popup: XwVoAdsPopup)

    /**
     * Only the list insert overwrites existing rows with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun insert(popups: List<XwVoAdsPopup>)

    @Update fun update(popup: XwVoAdsPopup)
    @Update(onConflict = OnConflictStrategy.REPLACE) fun update(vararg popup: XwVoAdsPopup)
    @Update fun update(popup1: XwVoAdsPopup, popup2: XwVoAdsPopup)
    @Update fun update(popups: List<XwVoAdsPopup>)

    @Delete fun delete(popup: XwVoAdsPopup)
    @Delete fun delete(vararg popup: XwVoAdsPopup)
    @Delete fun delete(popup1: XwVoAdsPopup, popup2: XwVoAdsPopup)
    @Delete fun delete(popups: List<XwVoAdsPopup>)

}

/*
 * Stores one ad click as a Room row and as a Parcelable. The primary key is the package name, so
 * the table holds at most one row per package. A row is either built from an ad record plus a key,
 * which is encoded and stamped with the current time, or rebuilt from a Parcel.
 */
package com.lorratix.adfactory.internal.db.data.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.lorratix.adfactory.internal.lib.XwEncrypt
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * strPackage is the primary key, so a second click for the same package collides with the existing
 * row; click_seq is an ordinary column.
 */
@Entity(tableName = "tb_ads_click")
data class XwVoAdsClick (
    @SerializedName("click_seq") @ColumnInfo(name = "click_seq") var click_seq: Int = 0,
    @SerializedName("ad_seq") @ColumnInfo(name = "ad_seq") var ad_seq: Int = -1,
    @SerializedName("ad_type") @ColumnInfo(name = "ad_type") var ad_type: Int = -1,
    @SerializedName("action") @ColumnInfo(name = "action") var action: Int = -1,
    @SerializedName("akey") @ColumnInfo(name = "akey") var akey: String = "",
    @SerializedName("package") @PrimaryKey var strPackage: String = "",
    @SerializedName("createTime") @ColumnInfo(name = "createTime") var createTime: String = ""
): Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: four ints, then three strings. A null
     * string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(click_seq)
        parcel.writeInt(ad_seq)
        parcel.writeInt(ad_type)
        parcel.writeInt(action)
        parcel.writeString(akey)
        parcel.writeString(strPackage)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<XwVoAdsClick> {
        override fun createFromParcel(parcel: Parcel): XwVoAdsClick {
            return XwVoAdsClick(parcel)
        }

        override fun newArray(size: Int): Array<XwVoAdsClick?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies ad fields from ads and stores akey only in encoded form.
     */
    constructor(ads: XwVoAds, akey: String, click_seq: Int = 0) : this() {
        this.click_seq = click_seq
        this.ad_seq = ads.ad_seq
        this.ad_type = ads.ad_type
        this.action = ads.action
        this.akey = XwEncrypt.encodeText(akey)
        this.strPackage = ads.strPackage
        // Device-local time in a 24-hour year-month-day hour:minute:second format.
        this.createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(Calendar.getInstance().time)
    }
}

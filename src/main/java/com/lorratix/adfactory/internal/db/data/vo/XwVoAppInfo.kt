/*
 * Holds the app record stored in the Room table tb_ads_appinfo, keyed by app_key and filled by
 * Gson from the JSON keys named in SerializedName. It also travels through a Parcel: writeToParcel
 * writes a string, an int, a string and an int, and the Parcel constructor reads them back in that
 * same order.
 */
package com.lorratix.adfactory.internal.db.data.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "tb_ads_appinfo")
data class XwVoAppInfo(
    @SerializedName("app_key")    @PrimaryKey var app_key: String = "",
    @SerializedName("ad_ver")    @ColumnInfo(name = "ad_ver") var ad_ver: Int = -1,
    @SerializedName("gaid")    @ColumnInfo(name = "gaid") var gaid: String = "",
    @SerializedName("os_ver")   @ColumnInfo(name = "os_ver") var os_ver: Int = -1
) : Parcelable {

    /**
     * A null string read from the parcel becomes "", matching the non-null defaults of app_key and
     * gaid.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app_key)
        parcel.writeInt(ad_ver)
        parcel.writeString(gaid)
        parcel.writeInt(os_ver)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable lookup can find it and rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<XwVoAppInfo> {
        override fun createFromParcel(parcel: Parcel): XwVoAppInfo {
            return XwVoAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<XwVoAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}

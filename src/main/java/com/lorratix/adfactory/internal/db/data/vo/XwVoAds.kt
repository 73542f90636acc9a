/*
 * Carries one ad of the server's list. Gson fills it by the SerializedName keys, and the
 * Parcelable methods let it be written to a Parcel, as Intents and Bundles do. Every Int defaults
 * to -1 and every String to an empty string, so a key missing from the JSON keeps those values.
 * The Parcel constructor and writeToParcel must keep the same field order, because a Parcel holds
 * no field names.
 */
package com.lorratix.adfactory.internal.db.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One own ad as get_ad2.php lists it. ad_type 1 is image with icon, title and description, 2 is
 * image only, 3 is a popup; size_type gives the image ratio (XwMobileAds.parseAdsSizeType).
 */
data class XwVoAds(
    @SerializedName("ad_seq") var ad_seq: Int = -1,
    @SerializedName("title") var title: String? = "",
    @SerializedName("stitle") var stitle: String? = "",
    @SerializedName("ad_type") var ad_type: Int = -1,
    @SerializedName("action") var action: Int = -1,
    @SerializedName("size_type") var size_type: Int = -1,
    @SerializedName("weight") var weight: Int = -1,
    @SerializedName("icon_url") var icon_url: String? = "",
    @SerializedName("image_url") var image_url: String? = "",
    @SerializedName("click_url") var click_url: String = "",
    @SerializedName("package") var strPackage: String = "",
    @SerializedName("min_os") var min_os: Int = -1,
    @SerializedName("max_os") var max_os: Int = -1,
    @SerializedName("min_ver") var min_ver: Int = -1,
    @SerializedName("max_ver") var max_ver: Int = -1
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt())

    /**
     * Four of the text fields may be null and are written as null. click_url and strPackage are
     * non-null, and the reading constructor turns a null read for them back into an empty string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ad_seq)
        parcel.writeString(title)
        parcel.writeString(stitle)
        parcel.writeInt(ad_type)
        parcel.writeInt(action)
        parcel.writeInt(size_type)
        parcel.writeInt(weight)
        parcel.writeString(icon_url)
        parcel.writeString(image_url)
        parcel.writeString(click_url)
        parcel.writeString(strPackage)
        parcel.writeInt(min_os)
        parcel.writeInt(max_os)
        parcel.writeInt(min_ver)
        parcel.writeInt(max_ver)
    }

    /**
     * 0 marks that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object, and a companion object
     * with that name provides one.
     */
    companion object CREATOR : Parcelable.Creator<XwVoAds> {
        override fun createFromParcel(parcel: Parcel): XwVoAds {
            return XwVoAds(parcel)
        }

        override fun newArray(size: Int): Array<XwVoAds?> {
            return arrayOfNulls(size)
        }
    }
}

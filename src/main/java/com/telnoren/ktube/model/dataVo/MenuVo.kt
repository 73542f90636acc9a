/*
 * Holds one menu entry parsed from JSON by Gson through the SerializedName keys, and lets it pass
 * between Android components inside a Parcel. The secondary constructor reads the fields in
 * exactly the order that writeToParcel writes them. CREATOR sends unparceling to that constructor.
 */
package com.telnoren.ktube.model.dataVo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MenuVo(
        @SerializedName("res_code")
        val res_code: Int,
        @SerializedName("res_msg")
        val res_msg: String,
        @SerializedName("menu_name")
        val menu_name: String,
        @SerializedName("icon_url")
        val icon_url: String,
        @SerializedName("act")
        val act: Int,
        @SerializedName("click_link")
        val click_link: String,
        @SerializedName("package_name")
        val package_name: String?,
        @SerializedName("sort_key")
        val sort_key: Int,
        @SerializedName("menu_id")
        var menu_id: Int
):Parcelable{

    /**
     * Reads must follow writeToParcel's order field by field. A null string falls back to "" for
     * the non-null fields, while package_name stays nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * This order is the parcel layout, so any field that is added or moved must change the
     * constructor above in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(res_code)
        parcel.writeString(res_msg)
        parcel.writeString(menu_name)
        parcel.writeString(icon_url)
        parcel.writeInt(act)
        parcel.writeString(click_link)
        parcel.writeString(package_name)
        parcel.writeInt(sort_key)
        parcel.writeInt(menu_id)
    }

    override fun describeContents(): Int {
       return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuVo> {
        override fun createFromParcel(parcel: Parcel): MenuVo {
            return MenuVo(parcel)
        }

        /**
         * The slots start as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<MenuVo?> {
            return arrayOfNulls(size)
        }
    }


}

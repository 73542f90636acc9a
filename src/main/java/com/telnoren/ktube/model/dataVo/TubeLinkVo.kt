/*
 * Holds one link entry as a Parcelable data record with mutable properties, so it can be passed
 * between Android components. Two read-only checks classify the entry by nPlayType. set()
 * overwrites every property in place from another instance, so holders of this object see the new
 * values. A secondary constructor builds an instance by reading fields from a Parcel in its own
 * fixed order.
 */
package com.telnoren.ktube.model.dataVo

import android.os.Parcel
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The Parcelize plugin derives parcel writing and reading from the primary constructor's
 * properties, so any property added there is parcelled without further code.
 */
@Parcelize
data class TubeLinkVo(
        var nAppLinkId : Int=0,
        var nGroupId : Int=0,
        var nLinkId : Int=0,
        var nOrd : Int=0,
        var strIcon : String="",
        var strTitle : String= "",
        var nMediaType : Int=0,
        var nPlayType : Int=0,
        var nPlayMode : Int=0,
        var nSortType : Int=0,
        var strLink : String="",
        var strTime : String="",
        var nScore : Int=0,
        var nMin : Int=0,
        var nMax : Int=0,
        var nCheckMode : Int=0,
        var strChatKey : String="",
        var lyricsId : Int=0,
        var nNo : Int=0,
        var strGroupName : String="",
        var bFav : Boolean=false,
        var bSelected : Boolean=false,
        var strLowerTitle : String="",
        var strAdsTag : String?=""): Parcelable {

    /**
     * True only when nPlayType is 11 or 12; for example, 12 gives true and 31 gives false.
     */
    val isTubeTypeCheck:Boolean get() = (nPlayType == 11 || nPlayType == 12)
    /**
     * True only for nPlayType 31, 32 or 33; this set does not overlap the one above, so no value
     * makes both checks true.
     */
    val isRadioTypeCheck:Boolean get() = (nPlayType == 31 || nPlayType == 32 || nPlayType == 33)

    /**
     * Copies all 24 properties from tb one by one, and strings are shared as references; a
     * property added to the constructor must also get a line here, or it keeps its old value.
     */
    fun set(tb: TubeLinkVo) {
        this.nAppLinkId = tb.nAppLinkId
        this.nGroupId = tb.nGroupId
        this.nLinkId = tb.nLinkId
        this.nOrd = tb.nOrd
        this.strIcon = tb.strIcon
        this.strTitle = tb.strTitle
        this.nMediaType = tb.nMediaType
        this.nPlayType = tb.nPlayType
        this.nPlayMode = tb.nPlayMode
        this.nSortType = tb.nSortType
        this.strLink = tb.strLink
        this.strTime = tb.strTime
        this.nScore = tb.nScore
        this.nMin = tb.nMin
        this.nMax = tb.nMax
        this.nCheckMode = tb.nCheckMode
        this.strChatKey = tb.strChatKey
        this.lyricsId = tb.lyricsId
        this.nNo = tb.nNo
        this.strGroupName = tb.strGroupName
        this.bFav = tb.bFav
        this.bSelected = tb.bSelected
        this.strLowerTitle = tb.strLowerTitle
        this.strAdsTag = tb.strAdsTag
    }

    // Reads a layout without nOrd and with nPlayMode before nPlayType
    constructor(src: Parcel) : this(
            nAppLinkId = src!!.readInt(),
            nGroupId = src!!.readInt(),
            nLinkId = src!!.readInt(),
            strIcon = src!!.readString() ?: "",
            strTitle  = src!!.readString() ?:"",
            nMediaType = src!!.readInt(),
            nPlayMode = src!!.readInt(),
            nPlayType  = src!!.readInt(),
            nSortType  = src!!.readInt(),
            strLink = src!!.readString() ?: "",
            strTime = src!!.readString() ?: "",
            nScore = src!!.readInt(),
            nMin = src!!.readInt(),
            nMax = src!!.readInt(),
            nCheckMode = src!!.readInt(),
            strChatKey = src!!.readString() ?: "",
            lyricsId = src!!.readInt(),
            nNo  = src!!.readInt(),
            strGroupName = src!!.readString() ?: "",
            bFav = src!!.readInt() == 1,
            bSelected = src!!.readInt() == 1,
            strLowerTitle = src!!.readString() ?: "",
            strAdsTag = src!!.readString()
    )

    /**
     * Returns 0, meaning no special content flags are reported for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}

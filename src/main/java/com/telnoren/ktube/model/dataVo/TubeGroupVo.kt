/*
 * A group record that can travel in Intents as a Parcelable; ArtistPlayListActivity matches its
 * nId against each link's nGroupId and shows strName as the title.
 */
package com.telnoren.ktube.model.dataVo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TubeGroupVo(
        var nId : Int=0,
        var strName : String="",
        var strSortKey : String="",
        var strGroupImg : String="",
        var nMediaType : Int=0,
        var nShowMode : Int=0): Parcelable

package com.lorratix.adfactory.model

import com.google.gson.annotations.SerializedName

/**
 * One placement's ad entries in the server's order; ad_position tags the placement (1 main banner
 * .. 7 exit native) for statistics.
 */
class AdsInfoArray : ArrayList<AdsInfoArray.AdInfo>() {

    /**
     * This is not read from JSON: Gson fills only the list elements of an ArrayList subclass, so
     * it stays 0 until set in code.
     */
    var ad_position: Int = 0

    /**
     * ad_type is the network code (AdsMobile.parseAdTypeString), ad_id the network's unit id and
     * app_id the network's app id where it needs one (Cauly, Unity, Wafour); an empty app_id falls
     * back to ad_id.
     */
    data class AdInfo(
        @SerializedName("ad_seq") val ad_seq: Int = 0,
        @SerializedName("ad_type") val ad_type: String = "",
        @SerializedName("ad_id") val ad_id: String = "",
        @SerializedName("app_id") val app_id: String = ""
    )
}

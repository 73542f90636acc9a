/*
 * Holds the ad lists for each placement, with Gson mapping each one from its snake_case JSON key.
 * Every placement gets its own AdsInfoArray, built fresh by default. filterAds prunes all seven
 * lists in place, dropping every entry whose ad_type string resolves to the given numeric type.
 */
package com.lorratix.adfactory.model

import com.google.gson.annotations.SerializedName
import com.lorratix.adfactory.AdsMobile

data class AdsData(
    @SerializedName("main_banner")
    val arrMainBanner: AdsInfoArray = AdsInfoArray(),
    @SerializedName("etc_banner")
    val arrEtcBanner: AdsInfoArray = AdsInfoArray(),
    @SerializedName("start_popup")
    val arrStartPopup: AdsInfoArray = AdsInfoArray(),
    @SerializedName("play_popup")
    val arrPlayPopup: AdsInfoArray = AdsInfoArray(),
    @SerializedName("play_native")
    val arrPlayNative: AdsInfoArray = AdsInfoArray(),
    @SerializedName("list_native")
    val arrListNative: AdsInfoArray = AdsInfoArray(),
    @SerializedName("exit_native")
    val arrExitNative: AdsInfoArray = AdsInfoArray(),
) {
    /**
     * Walks the list with an explicit iterator so that entries can be removed while it is
     * traversed. Removing elements inside a for-each loop would break the iteration.
     */
    private fun filteringAds(array: AdsInfoArray, type: Int) {
        val iterator = array.iterator()
        while (iterator.hasNext()) {
            val adsInfo = iterator.next()
            // Entries are matched on the numeric code that AdsMobile.parseAdTypeString derives
            // from their ad_type string. For example, if it returns 2 and type is 2, the entry is
            // dropped.
            if (AdsMobile.parseAdTypeString(adsInfo.ad_type) == type) {
                iterator.remove()
            }
        }
    }

    /**
     * Mutates this instance's own lists. Repeating the call with the same type removes nothing
     * more, because the matches are already gone.
     */
    fun filterAds(type: Int) {

        filteringAds(arrMainBanner, type)
        filteringAds(arrEtcBanner, type)
        filteringAds(arrStartPopup, type)
        filteringAds(arrPlayPopup, type)
        filteringAds(arrPlayNative, type)
        filteringAds(arrListNative, type)
        filteringAds(arrExitNative, type)
    }
}

/*
 * Bundles a required root layout id with optional ids for an ad's child views, such as media,
 * headline and call-to-action. Each optional id defaults to null.
 */
package com.lorratix.adfactory.model

data class AdmobNativeModel (
    val rootLayout: Int,
    val mediaViewId: Int? = null,
    val headlineViewId: Int? = null,
    val bodyViewId: Int? = null,
    val callToActionViewId: Int? = null,
    val iconViewId: Int? = null,
    val priceViewId: Int? = null,
    val starRatingViewId: Int? = null,
    val storeViewId: Int? = null,
    val choiceViewId: Int? = null,
) {
}

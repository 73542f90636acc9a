package com.lorratix.adfactory.model

/**
 * Only layoutId is required; every view id defaults to null.
 */
data class CaulyNativeModel(
    val layoutId: Int,
    val subtitleId: Int? = null,
    val mediaId: Int? = null,
    val headlineId: Int? = null,
    val callToActionId: Int? = null,
    val bodyId: Int? = null,
    val appIconId: Int? = null,
)

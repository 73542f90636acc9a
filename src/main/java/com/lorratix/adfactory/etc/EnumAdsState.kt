package com.lorratix.adfactory.etc

/**
 * Result of AdsMobile.initialized.
 */
enum class EnumAdsState {
    /**
     * The only two outcomes; there is no pending state.
     */
    SUCCESS,
    FAIL
}

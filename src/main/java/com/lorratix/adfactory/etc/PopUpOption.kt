package com.lorratix.adfactory.etc

/**
 * What an interstitial does on its own: nothing, show as soon as it is loaded, or load again after
 * it is closed.
 */
enum class PopUpOption {
    /**
     * Showing and reloading are then left entirely to the caller.
     */
    OPTION_AUTO_NONE,
    OPTION_AUTO_SHOW,
    OPTION_AUTO_LOAD
}

package com.telnoren.ktube.global

/**
 * Server addresses. They all point at one server, read from the system property
 * `ktube.server.url` (default http://localhost:8765/), so tests can pick the port.
 */
object AppConfig {
    private val SERVER_URL: String = System.getProperty("ktube.server.url", "http://localhost:8765/")
        .let { if (it.endsWith("/")) it else "$it/" }

    // Share links are built as URL_HOME + "link.php?token=..."
    @JvmField
    val URL_HOME: String = SERVER_URL

    // Retrofit base URL of RetrofitService
    @JvmField
    val RETRO_BASIC_URL: String = SERVER_URL

    // Full URL of the FCM token registration
    @JvmField
    val SCRIPT_REG_FCM: String = SERVER_URL + "reg_fcm.php"

    // Home URL of the ad library (get_adlist.php, ads_hit.php are appended)
    @JvmField
    val XW_INTEGRATION_ADS_URL: String = SERVER_URL
}

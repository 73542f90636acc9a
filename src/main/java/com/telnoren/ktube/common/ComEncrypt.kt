package com.telnoren.ktube.common

import android.util.Base64

/**
 * The wire and stored-data text encoding shared with the server: Base64 of the UTF-8 bytes.
 */
object ComEncrypt {

    fun encodeText(text: String): String {
        // NO_WRAP keeps the output on one line, so "hi" becomes "aGk=".
        return Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    fun decodeText(text: String): String {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)
    }
}

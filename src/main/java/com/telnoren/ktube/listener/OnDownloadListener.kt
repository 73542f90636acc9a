/*
 * A single callback passing a success flag and an error message string.
 */
package com.telnoren.ktube.listener

interface OnDownloadListener {
    fun onDownloadListener(success: Boolean, strErrorMsg: String)
}

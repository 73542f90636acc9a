package com.telnoren.ktube.listener

interface OnDownloadListener {
    fun OnDownloadListener(success: Boolean, strErrorMsg: String)
}

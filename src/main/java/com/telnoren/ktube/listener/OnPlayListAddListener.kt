/*
 * A single callback, onPlayListAdd, that passes one int position.
 */
package com.telnoren.ktube.listener

interface OnPlayListAddListener {
    fun onPlayListAdd(position: Int)
}

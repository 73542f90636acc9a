/*
 * A single callback, onDeleteListener, that passes one int position.
 */
package com.telnoren.ktube.listener

interface OnItemDeleteListener {
    fun onDeleteListener(position: Int)
}

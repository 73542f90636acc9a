/*
 * A single callback that passes the clicked item's position as an int.
 */
package com.telnoren.ktube.listener

interface OnItemClickListener {
    fun onItemClickListener(position: Int)
}

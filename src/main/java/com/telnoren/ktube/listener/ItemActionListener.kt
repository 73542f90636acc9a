/*
 * Three callbacks, taking a from and a to position, a single position, or nothing.
 */
package com.telnoren.ktube.listener

interface ItemActionListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
    fun onItemDelete(position: Int)
    fun changeMoveEvent()
}

/*
 * A single callback that receives the RecyclerView view holder passed to onStartDrag.
 */
package com.telnoren.ktube.listener

import androidx.recyclerview.widget.RecyclerView

interface ItemDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}

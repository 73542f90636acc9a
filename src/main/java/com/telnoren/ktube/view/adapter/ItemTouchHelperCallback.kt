/*
 * Connects ItemTouchHelper gestures to an ItemActionListener. Vertical drags report each step
 * through onItemMoved, and a left swipe reports onItemDelete. changeMoveEvent fires once when a
 * drag that moved anything ends.
 */
package com.telnoren.ktube.view.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.telnoren.ktube.listener.ItemActionListener

class ItemTouchHelperCallback(val listener: ItemActionListener) : ItemTouchHelper.Callback() {
    private var isMoved = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT)
    }

    /**
     * This is called for each position the dragged row passes, so one drag can report several
     * moves; isMoved records that at least one happened.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        isMoved = true
        return true
    }

    /**
     * With long press off, drags start only when the owning ItemTouchHelper's startDrag is called.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && isMoved) {
            listener.changeMoveEvent()
            isMoved = false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemDelete(viewHolder.adapterPosition)
        isMoved = false
    }
}

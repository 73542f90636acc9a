/*
 * A single parameterless callback, onMovedCompletion, for implementers to handle.
 */
package com.telnoren.ktube.listener

interface OnMovedCompletionListener {
    fun onMovedCompletion()
}

/*
 * Declares one parameterless callback, dListChange, whose behaviour implementers supply.
 */
package com.telnoren.ktube.listener

interface DetailListChangeListener {
    fun dListChange()
}

/*
 * Declares one parameterless callback, mListChange, whose behaviour implementers supply.
 */
package com.telnoren.ktube.listener

interface MasterListChangeListener {
    fun mListChange()
}

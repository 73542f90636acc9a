/*
 * A single callback passing a like state and a like count, both as strings.
 */
package com.telnoren.ktube.listener

interface OnLikeChangedListener {
    fun onLikeChangedListener(likeState: String, likeCount: String)
}

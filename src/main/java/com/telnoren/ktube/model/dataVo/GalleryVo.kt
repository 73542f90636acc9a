/*
 * Pairs an image URI, kept as a string, with a flag that defaults to false.
 */
package com.telnoren.ktube.model.dataVo

data class GalleryVo(
    val strUri: String,
    val bTemp: Boolean = false
)

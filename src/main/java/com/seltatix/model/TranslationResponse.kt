/*
 * Immutable response holding a Content list plus from, to, pasteImg, sumDst and sumSrc strings.
 */
package com.seltatix.model

data class TranslationResponse(
    val content: List<Content>,
    val from: String,
    val pasteImg: String,
    val sumDst: String,
    val sumSrc: String,
    val to: String
)

/*
 * Pairs an AnswerBean result with a message and status; only result can be reassigned.
 */
package com.seltatix.model

data class AnswerEnvelope(
    val msg: String,
    var result: AnswerBean,
    val status: Int
)

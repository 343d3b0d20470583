/*
 * Bundles a response's message text, integer status and Result payload into one value.
 */
package com.ralrazo.app.model

data class ResultResponse(
    val msg: String,
    val result: Result,
    val status: Int
)

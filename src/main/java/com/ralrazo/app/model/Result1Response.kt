package com.ralrazo.app.model

/**
 * Same shape as ResultResponse but wraps a Result1.
 */
data class Result1Response(
    val msg: String,
    val result: Result1,
    val status: Int
)

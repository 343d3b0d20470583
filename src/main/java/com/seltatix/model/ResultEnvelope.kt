/*
 * Wraps an optional ResultBeanInfo with a message and status; result defaults to null.
 */
package com.seltatix.model

data class ResultEnvelope constructor(
    val msg: String,
    var result: ResultBeanInfo? = null,
    val status: Int
)

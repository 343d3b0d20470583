/*
 * Immutable holder of a name, a time string and an untyped lunar list.
 */
package com.ralrazo.app.model

data class Now(
    val lunar: List<Any>,
    val name: String,
    val time: String
)

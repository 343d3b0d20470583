package com.ralrazo.app.model

/**
 * Elements of list use the type named list; now and song are non-null.
 */
data class Result(
    val list: List<list>,
    val now: Now,
    val song: String
)

package com.ralrazo.app.model

/**
 * Elements of list are SolarTermItems; now and song are non-null.
 */
data class Result(
    val list: List<SolarTermItem>,
    val now: Now,
    val song: String
)

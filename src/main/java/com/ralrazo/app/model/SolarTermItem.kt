/*
 * Holds one row's id, name, picture string, time text and a mutable selection flag.
 */
package com.ralrazo.app.model

data class SolarTermItem(
    val jieqiid: Int,
    val name: String,
    val pic: String,
    val time: String,
    var selector: Boolean
)

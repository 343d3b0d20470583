/*
 * Immutable data class of eight strings, all compared by the generated equals.
 */
package com.ralrazo.app.model

data class SolarTermDetail(
    val date: String,
    val jianjie: String,
    val jieqiid: String,
    val name: String,
    val pic: String,
    val xisu: String,
    val yangsheng: String,
    val youlai: String
)

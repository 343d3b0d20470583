/*
 * Immutable record with a date, a star, a color, presummary text and six required integer fields.
 */
package com.seltatix.model

data class TomorrowBean(
    val date: String,
    val presummary: String,
    val star: String,
    val color: String,
    val number: Int,
    val summary: Int,
    val money: Int,
    val career: Int,
    val love: Int,
    val health: Int
)

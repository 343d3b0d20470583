/*
 * Immutable value with five nullable text fields; equality compares all five.
 */
package com.seltatix.model

data class MonthBean(val job: String?, val love: String?, val money: String?, val career: String?, val health: String?)

/*
 * Shares MonthBean's five fields but is a separate, unequal type.
 */
package com.seltatix.model

data class YearBean(val job: String?, val love: String?, val money: String?, val career: String?, val health: String?)

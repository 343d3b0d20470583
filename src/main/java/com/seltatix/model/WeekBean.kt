/*
 * Same five nullable fields as MonthBean, compared by value as a data class.
 */
package com.seltatix.model

data class WeekBean(val job: String?, val love: String?, val money: String?, val career: String?, val health: String?)

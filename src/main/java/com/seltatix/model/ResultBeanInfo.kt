package com.seltatix.model

/**
 * 星座详情
 */
data class ResultBeanInfo(
    val astroid:Int,  //星座编号
    val astroname:String,
    var today:TodayBean?=null,
    var tomorrow:TomorrowBean?=null,
    var week:WeekBean?=null,
    var month:MonthBean?=null,
    var year:YearBean?=null)

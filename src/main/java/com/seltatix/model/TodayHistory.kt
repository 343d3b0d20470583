package com.seltatix.model

/**
 * 今日历史
 */
data class TodayHistory(val title:String,
                        val year:String,
                        val month:String,
                        val day:String,
                        val content:String
                        )

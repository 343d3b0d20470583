package com.seltatix.model

/**
 * 当天星座分析
 */
data class TodayBean(val date:String,
                     val presummary:String,
                     val star:String,
                     val color:String,
                     val number:Int,    //幸运数字
                     val summary:Int,   //综合指数
                     val money:Int,   //财运指数
                     val career:Int,   //事业指数
                     val love:Int,   //感情指数
                     val health:Int)   //健康指数

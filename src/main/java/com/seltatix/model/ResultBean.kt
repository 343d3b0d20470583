package com.seltatix.model

/**
 * 笑话分页结果
 */
data class ResultBean(
    val total:String,
    val pagenum:String,
    val pagesize:String,
    var list:List<SmileBean>?=null)

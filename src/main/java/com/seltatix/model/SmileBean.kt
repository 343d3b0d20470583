package com.seltatix.model

/**
 * 笑话
 */
data class SmileBean(val content:String,
                     val addtime:String,
                     val url:String)

/*
 * Holds a response's code, message and nullable payload; apiData returns the payload only when
 * code is 200, and throws ApiException otherwise.
 */
package com.network.response

import core.network.error.ApiException

data class ApiResult<T>(
     val code: Int,
     val message: String,
     var data: T?
) {
    fun apiData(): T? {
        if (code != 200) throw ApiException(code, message)
        // 返回数据
        return data?.let {
            return@let it
        }
    }

    override fun toString(): String {
        return "UWYEHAKEDYA(code=$code, message=$message, data=$data)"
    }
}

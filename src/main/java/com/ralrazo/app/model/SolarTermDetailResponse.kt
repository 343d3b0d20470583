package com.ralrazo.app.model

/**
 * Same shape as ResultResponse but wraps a SolarTermDetail.
 */
data class SolarTermDetailResponse(
    val msg: String,
    val result: SolarTermDetail,
    val status: Int
)

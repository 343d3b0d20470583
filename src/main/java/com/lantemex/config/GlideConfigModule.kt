/*
 * Sets Glide's default request options for every load: the decode format is chosen from the
 * device's low-RAM flag, hardware bitmaps are turned off, and manifest scanning is disabled so
 * this annotated module alone configures Glide.
 */
package com.lantemex.config

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * 配置Glide配置类
 */
@GlideModule
class GlideConfigModule : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()

        // 获取 Activity Manager
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 判断设备是否为低内存设备
        val isLowMemoryDevice = activityManager.isLowRamDevice

        // 根据设备内存状态设置不同的解码格式
        val decodeFormat = if (isLowMemoryDevice) {
            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image takes
            // about 2 MB instead of 4 MB, at the cost of alpha.
            DecodeFormat.PREFER_RGB_565 // 低内存设备使用 RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888 // 其他设备使用 ARGB_8888
        }

        // 应用解码格式和硬件配置
        val formattedOptions = requestOptions.format(decodeFormat)
            .disallowHardwareConfig()

        // 设置 Glide 的默认请求选项
        builder.setDefaultRequestOptions(formattedOptions)

    }

    /**
     * Returning false stops Glide from reading GlideModule entries from the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}

/*
 * Fetches account credentials for an app from a remote endpoint and hands each entry to an
 * AccountCallBack. getAcccount starts a background thread, POSTs appSource as JSON to a test or
 * production host built from appName, decodes the response's data field into a JSON array and
 * dispatches each entry by its atype to the matching callback method. Callbacks run on that
 * background thread, not the caller's, and a non-200 status or a caught exception ends in error().
 */
package com.ny.key

import android.util.Log
import codec.util.Decoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

object KeyInfro {
    @JvmStatic
    fun getAcccount(
        appSource: String,
        isTest: Boolean,
        appName: String = "demoapp",
        back: AccountCallBack? = null
    ) {
        Thread {
            try {
                val url: String
                url = if (isTest) {
                    "https://t-api." + appName + ".example/account/acc/as"
                } else {
                    ("https://api." + appName
                            + ".example/account/acc/as")
                }
                val paramObject = JSONObject()
                paramObject.put("appSource", appSource)
                val request = Request.Builder()
                    .header("Content-Type", "application/json").url(url)
                    .post(
                        RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(),
                            paramObject.toString()
                        )
                    ).build()
                val httpClient =
                    OkHttpClient()
                // execute() blocks until the server answers, which is why the request runs inside
                // the new Thread.
                val response = httpClient.newCall(request).execute()
                // Any non-200 status releases the response and calls error().
                if (response.code != 200) {
                    response.close()
                    back?.error()
                    return@Thread
                }
                // The body!! and string() throw if there is no body, and the exception is caught
                // below and reported as error().
                val res = response.body!!.string()
                val rst = JSONObject(res)
                val data = rst.getString("data")
                // The "data" field holds an encoded JSON array of account entries
                val decode = JSONArray(Decoder.decode(data))
                for (i in 0 until decode.length()) {
                    val bean = decode.getJSONObject(i)
                    // Unknown atype values are skipped; a missing atype or key field throws
                    // JSONException, which stops the loop and calls error() after earlier entries
                    // were already delivered.
                    when (bean.getString("atype")) {
                        "1" -> {
                            back?.zijieInfro(
                                bean.getString("ak"),
                                bean.getString("sk")
                            )
                        }
                        "2" -> {
                            back?.baiduInfro(
                                bean.getString("ak"),
                                bean.getString("sk")
                            )
                        }
                        "3" -> {
                            back?.callshowInfro(bean.getString("appKey"))
                        }
                        "4" -> {
                            back?.jishuInfro(bean.getString("appKey"))
                        }
                    }
                }

            } catch (e: Exception) {
                // Network, decoding and JSON parse failures all land here, are logged under the
                // tag "dst:" and reported through error().
                Log.e("dst:", "request error " + e.message)
                back?.error()
            }
        }.start()
    }
}

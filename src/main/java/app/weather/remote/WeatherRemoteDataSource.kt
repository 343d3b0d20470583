/*
 * Calls the backend through ApiClient(1) and turns each answer into a ResultWrapper. Code 200
 * gives Success with the answer's data, and any other code gives Error carrying an IOException
 * with the server message.
 */
package app.weather.remote

import android.util.Log
import com.seltatix.model.FeedbackRequest
import com.client.model.result.ResultWrapper
import com.seltatix.model.weather.WeatherInfo
import java.io.IOException

import common.util.AppInfo as AppSettings

import app.network.request.ApiClient

class WeatherRemoteDataSource {

    suspend fun requestFeedback(
        bean: FeedbackRequest,
    ): ResultWrapper<String> {
        // A new client is built on each call, and exceptions thrown by the request are not caught
        // here, so they reach the caller.
        val response = ApiClient(1).create().addFeedback(bean)
        return if (response.code == 200) {
            ResultWrapper.Success(response.data)
        } else {
            ResultWrapper.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun getWeather(headers: MutableMap<String, Any>, bodyparms:MutableMap<String,Any?>): ResultWrapper<WeatherInfo> {
        val response = ApiClient(1).create().getWeather(headers,bodyparms)
        Log.e("天气数据", "获取数据" + response.code)
        return if (response.code == 200) {
            ResultWrapper.Success(response.data)
        } else {
            // Unlike feedback, a failed weather request also shows the server message as a toast.
            AppSettings.showMessage(response.message)
            ResultWrapper.Error(IOException("Failed to get weather" + response.message))
        }
    }
}

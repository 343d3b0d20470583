package app.data.repository

import app.weather.remote.WeatherRemoteDataSource
import app.weather.remote.WeatherRequestCall
import com.client.model.result.ResultWrapper
import com.seltatix.model.weather.WeatherInfo
import core.util.AppSettings

/**
 * Wraps one WeatherRemoteDataSource for weather calls; each call builds a fresh request object and hands it to
 * AppSettings.runRemoteRequest.
 */
class WeatherRepository(private val weatherRemoteDataSource: WeatherRemoteDataSource) {
    suspend fun getWeatherInfo(queryMap: Map<String, Any>, shortWeather: Map<String, Any>): ResultWrapper<WeatherInfo> {
        return AppSettings.runRemoteRequest(WeatherRequestCall(weatherRemoteDataSource, queryMap.toMutableMap(), HashMap<String, Any?>(shortWeather)))
    }
}

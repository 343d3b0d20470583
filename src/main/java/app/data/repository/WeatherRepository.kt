package app.data.repository

import app.weather.remote.WeatherRepository as ApiService
import app.weather.remote.AgreementListLoader as WeatherRemoteRequest
import com.client.model.result.ResultWrapper as ApiResult
import com.seltatix.model.weather.WeatherInfo
import core.util.AppSettings

/**
 * Wraps one ApiService for weather calls; each call builds a fresh request object and hands it to
 * AppSettings.runRemoteRequest.
 */
class WeatherRepository(private val weatherRemoteDataSource: ApiService) {
    suspend fun getWeatherInfo(queryMap: Map<String, Any>, shortWeather: Map<String, Any>): ApiResult<WeatherInfo> {
        return AppSettings.runRemoteRequest(WeatherRemoteRequest(weatherRemoteDataSource, queryMap.toMutableMap(), HashMap<String, Any?>(shortWeather)))
    }
}

package app.weather.remote

import com.client.model.result.ResultWrapper
import com.seltatix.model.weather.WeatherInfo

// Suspend call that loads the weather for the given headers and body parameters.
class WeatherRequestCall(
    private val repository: WeatherRemoteDataSource,
    private val headers: MutableMap<String, Any>,
    private val map: MutableMap<String, Any?>,
) : suspend () -> ResultWrapper<WeatherInfo> {
    /**
     * Each invocation issues a new request with the same maps, so changes made to them between
     * calls are sent too.
     */
    override suspend operator fun invoke(): ResultWrapper<WeatherInfo> {
        // The maps are held by reference. Failure messages are already shown by getWeather, and
        // thrown exceptions reach the caller.
        return repository.getWeather(headers, map)
    }
}

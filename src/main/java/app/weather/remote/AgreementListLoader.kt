package app.weather.remote

import com.client.model.result.ResultWrapper
import com.seltatix.model.weather.WeatherInfo as WeatherData

// Suspend call that loads the weather for the given headers and body parameters.
class AgreementListLoader(
    private val repository: WeatherRepository,
    private val headers: MutableMap<String, Any>,
    private val map: MutableMap<String, Any?>,
) : suspend () -> ResultWrapper<WeatherData> {
    /**
     * Each invocation issues a new request with the same maps, so changes made to them between
     * calls are sent too.
     */
    override suspend operator fun invoke(): ResultWrapper<WeatherData> {
        return repository.getWeather(headers, map)
    }
}

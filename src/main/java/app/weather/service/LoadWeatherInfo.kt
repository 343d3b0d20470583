/*
 * Extends WeatherViewModel with a loader that fetches weather data from its repository on the IO
 * dispatcher, then posts the outcome to the single shared liveData. Observers receive either the
 * data object or an exception on that same stream and must tell them apart by type.
 */
package app.weather.service

import com.client.model.result.ResultWrapper
import com.app.viewmodel.WeatherViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

// Loads the weather info off the main thread and publishes either the data or the failure.
internal suspend fun WeatherViewModel.loadWeatherInfo(headers: Map<String, String>, params: Map<String, String>) {
        val result = withContext(Dispatchers.IO) {
            weatherRepository.getWeatherInfo(headers, params)
        }
        if (result is ResultWrapper.Success) {
            // A Success with null data is turned into an IOException, so observers still get a
            // failure instead of silence.
            if (result.data == null) {
                liveData.postValue(IOException("Failed to get data"))
            } else {
                liveData.postValue(result.data)
            }
        } else if (result is ResultWrapper.Error) {
            // Any result that is neither Success nor Error posts nothing, leaving liveData
            // unchanged.
            liveData.postValue(result.exception)
        }
    }

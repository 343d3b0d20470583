/*
 * Binds one feedback request to the data source so it can run later as a parameterless suspend
 * function. Invoking it returns requestFeedback's Success or Error.
 */
package app.weather.remote

import com.seltatix.model.FeedbackRequest
import com.client.model.result.ResultWrapper

// Suspend call that submits the given feedback.
class FeedbackRequestCall(
    private val repository: WeatherRemoteDataSource,
    private val bean: FeedbackRequest,
) : suspend () -> ResultWrapper<String> {
    override suspend operator fun invoke(): ResultWrapper<String> {
        return repository.requestFeedback(bean)
    }
}

package app.data.repository

import app.weather.remote.WeatherRemoteDataSource
import app.weather.remote.FeedbackRequestCall
import com.seltatix.model.FeedbackRequest
import com.client.model.result.ResultWrapper
import core.util.AppSettings

/**
 * Each feedback call builds a new FeedbackRequestCall and runs it through
 * AppSettings.runRemoteRequest, returning its ResultWrapper.
 */
class FeedbackRepository(private val feedbackRemoteDataSource: WeatherRemoteDataSource) {
    suspend fun feedback(feedbackRequest: FeedbackRequest): ResultWrapper<String> {
        return AppSettings.runRemoteRequest(FeedbackRequestCall(feedbackRemoteDataSource, feedbackRequest))
    }
}

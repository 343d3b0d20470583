package app.data.repository

import app.weather.remote.WeatherRepository as ApiService
import app.weather.remote.ConfirmDialog as FeedbackRemoteRequest
import com.seltatix.model.FeedbackRequest
import com.client.model.result.ResultWrapper as ApiResult
import core.util.AppSettings

/**
 * Each feedback call builds a new FeedbackRemoteRequest and runs it through
 * AppSettings.runRemoteRequest, returning its ApiResult.
 */
class FeedbackRepository(private val feedbackRemoteDataSource: ApiService) {
    suspend fun feedback(feedbackRequest: FeedbackRequest): ApiResult<String> {
        return AppSettings.runRemoteRequest(FeedbackRemoteRequest(feedbackRemoteDataSource, feedbackRequest))
    }
}

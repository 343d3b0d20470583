package app.data.repository

import app.data.repository.remote.ApiService
import app.data.repository.remote.FeedbackRemoteRequest
import com.seltatix.model.FeedbackRequest
import com.seltatix.model.result.ApiResult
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

package app.weather.service

import com.seltatix.model.FeedbackRequest
import com.client.model.result.ResultWrapper as ApiResult
import com.app.viewmodel.FeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the feedback request on the IO dispatcher, then publishes only a successful result to the
 * view model's live data.
 */
internal suspend fun fetchFeedback(viewModel: FeedbackViewModel,bean : FeedbackRequest) {
    val response =
        withContext(Dispatchers.IO) { viewModel.feedbackRepository.feedback(bean) }
    // Any result other than Success is dropped, so live data keeps its previous value.
    when (response) {
        is ApiResult.Success -> { viewModel.liveData.value = response.data }
        else -> {}
    }
}

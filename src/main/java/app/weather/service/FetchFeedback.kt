package app.weather.service

import com.seltatix.model.FeedbackRequest
import com.client.model.result.ResultWrapper
import com.app.viewmodel.FeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.util.AppInfo

/**
 * Runs the feedback request on the IO dispatcher, then publishes only a successful result to the
 * view model's live data; a failure is shown as a toast.
 */
internal suspend fun fetchFeedback(viewModel: FeedbackViewModel,bean : FeedbackRequest) {
    // After withContext the code resumes on the caller's dispatcher; liveData.value must be set on
    // the main thread, so call this from a main-thread coroutine.
    val response =
        withContext(Dispatchers.IO) { viewModel.feedbackRepository.feedback(bean) }
    // A failed submission keeps live data as it was and is shown as a toast.
    when (response) {
        is ResultWrapper.Success -> { viewModel.liveData.value = response.data }
        else -> { AppInfo.showToast("提交失败，请稍后再试") }
    }
}

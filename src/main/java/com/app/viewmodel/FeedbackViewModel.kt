/*
 * Exposes one observable string, initially unset, and a repository that stays public, so callers
 * can reach it directly.
 */
package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.FeedbackRepository
import com.app.viewmodel.base.BaseViewModel

class FeedbackViewModel(val feedbackRepository: FeedbackRepository) : BaseViewModel() {
    val liveData = MutableLiveData<String>()
}

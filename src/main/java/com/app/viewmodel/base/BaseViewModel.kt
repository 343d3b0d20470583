package com.app.viewmodel.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), LifecycleObserver {

    // Runs the block in viewModelScope (main dispatcher, cancelled when the view model is cleared).
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        // viewModelScope uses a SupervisorJob, so one failing block does not cancel the others.
        return viewModelScope.launch {
            block()
        }
    }
}

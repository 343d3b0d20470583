/*
 * Holds four observable integer values, each starting with no value, and adds no logic of its own
 * beyond the inherited coroutine launcher.
 */
package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.ServiceLocator
import com.app.viewmodel.base.BaseViewModel

class CameraViewModel(
    private val cameraRepository: ServiceLocator
) : BaseViewModel() {

    /**
     * Declared var, so assigning a new LiveData here replaces the object, and observers already
     * attached keep watching the old instance.
     */
    var typeStim: MutableLiveData<Int> = MutableLiveData()
    var typeOther: MutableLiveData<Int> = MutableLiveData()
    var typeStillStande: MutableLiveData<Int> = MutableLiveData()
    var typeStaingless: MutableLiveData<Int> = MutableLiveData()
}

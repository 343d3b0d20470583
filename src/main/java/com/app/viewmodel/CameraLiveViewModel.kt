/*
 * Holds three observable integer values for other code to set and watch; each starts with no
 * value, so observers receive nothing until one is set.
 */
package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.CameraRepository
import com.app.viewmodel.base.BaseViewModel

class CameraLiveViewModel(
    private val cameraRepository: CameraRepository
) : BaseViewModel() {

    var typeStim: MutableLiveData<Int> = MutableLiveData()
    var typeOther: MutableLiveData<Int> = MutableLiveData()
    var typeStillStande: MutableLiveData<Int> = MutableLiveData()
}

/*
 * Exposes one observable string that starts with no value; the data source stays private to the
 * class.
 */
package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.MainDataSource
import com.app.viewmodel.base.BaseViewModel

class MainViewModel(private val mainDataSource: MainDataSource) : BaseViewModel() {
    val liveData: MutableLiveData<String> = MutableLiveData()

}

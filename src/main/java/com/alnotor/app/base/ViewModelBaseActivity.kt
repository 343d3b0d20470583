/*
 * Fills mViewModel from Koin inside initActivity and observes its liveData with a
 * FeedbackResultObserver, both before the base class's own initialization runs.
 */
package com.alnotor.app.base

import android.os.Bundle
import app.ui.dialog.account.FeedbackResultObserver
import com.app.viewmodel.FeedbackViewModel
import com.app.viewmodel.base.BaseViewModel
import com.lanrilix.oieuelxkax.about.FeedbackActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class ViewModelBaseActivity<VM : BaseViewModel> : BaseActivity() {
    /**
     * Unset until initActivity runs; reading it earlier throws.
     */
    lateinit var mViewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun initActivity(savedInstanceState: Bundle?) {
        val feedbackActivity = this as FeedbackActivity
        // Look up the FeedbackViewModel for this owner
        mViewModel = feedbackActivity.getViewModel(clazz = FeedbackViewModel::class)
        feedbackActivity.mViewModel.liveData.observe(feedbackActivity, FeedbackResultObserver(feedbackActivity))
        // Runs last so base setup already sees the view model.
        super.initActivity(savedInstanceState)
    }
}

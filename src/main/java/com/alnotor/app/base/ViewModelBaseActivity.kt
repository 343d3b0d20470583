package com.alnotor.app.base

import android.os.Bundle
import app.ui.dialog.account.ConfirmDialog
import com.app.viewmodel.FeedbackViewModel
import com.app.viewmodel.base.BaseViewModel
import com.lanrilix.oieuelxkax.about.FeedbackActivity
import u304du3090u304du304du30e9u304du3090.u444u3090u3090u444u30e9u304du304d.u304du444u304du444u3090u3090u3090u3090u30e9u30e9_2

abstract class ViewModelBaseActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun initActivity(savedInstanceState: Bundle?) {
        // This cast only succeeds for FeedbackActivity; any other subclass throws
        // ClassCastException here.
        val feedbackActivity = this as FeedbackActivity
        // Look up the FeedbackViewModel for this owner
        mViewModel = u304du444u304du444u3090u3090u3090u3090u30e9u30e9_2.きラゐきфきラゐфф(
            feedbackActivity, FeedbackViewModel::class, null, null
        ) as VM
        (feedbackActivity.mViewModel as FeedbackViewModel).liveData.observe(feedbackActivity, ConfirmDialog(feedbackActivity))
        // The view model is assigned before super runs, so base setup can already use mViewModel.
        super.initActivity(savedInstanceState)
    }
}

/*
 * Collects a feedback message and an 11-character contact string, tags them with a numeric type
 * chosen by radio buttons, and submits them through the view model. All wiring happens in
 * initView. The intent extra "feedbackType" sets the starting type. The radio group keeps
 * feedbackType and the label colours in step. The commit button reads both text fields only when
 * tapped. A second button opens a dialog, built on first use, with contact actions, while initData
 * is left empty.
 */
package com.lanrilix.oieuelxkax.about

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.location.StatusBarHelper
import app.weather.service.fetchFeedback
import com.blankj.utilcode.util.DeviceUtils
import com.seltatix.model.FeedbackRequest
import com.app.viewmodel.FeedbackViewModel
import com.xy.bigfont.yjdzb.R
import com.alnotor.app.base.ViewModelBaseActivity
import common.util.AppInfo as AppSettings

class FeedbackActivity : ViewModelBaseActivity<FeedbackViewModel>() {
    /**
     * Numeric category sent with the request. The radio group sets it to 1, 2, 3 or 99, and it
     * stays 1 until the intent extra or a selection changes it.
     */
    var feedbackType = 1
    /**
     * Stays null until the first tap on tv_lxkf, then holds one Dialog that later taps reuse.
     */
    var feedbackDialog: Dialog? = null
    override fun initView(bundle: Bundle?) {
        findViewById<RelativeLayout>(R.id.rl_top)?.run {
            StatusBarHelper.setTopPadding(this@FeedbackActivity, this)
            StatusBarHelper.setLightMode(this@FeedbackActivity,true)
        }
        findViewById<TextView>(R.id.tv_title)?.setText("意见反馈")
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { finish() }
        // A missing extra falls back to 1. Only 2 changes the initial UI. Any other value, such as
        // 3, is still what gets sent, even though no matching button is checked, until the user
        // picks one.
        feedbackType = intent.getIntExtra("feedbackType",1)
        // The radio group listener is registered further down, so checking rb_ts here does not
        // recolour the labels, and the colours are set by hand instead.
        if (feedbackType == 2){
            findViewById<TextView>(R.id.tv_title)?.setText("投诉")
            findViewById<RadioButton>(R.id.rb_ts)?.isChecked = true
            findViewById<RadioButton>(R.id.rb_jy)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
            findViewById<RadioButton>(R.id.rb_ts)?.setTextColor(resources.getColor(R.color.c_262626))
            findViewById<RadioButton>(R.id.rb_gz)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
            findViewById<RadioButton>(R.id.rb_qt)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
        }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than charSequence and only shows a toast, so the
                // text is not cut. Each change at 200 characters or more shows the toast again.
                if (findViewById<EditText>(R.id.et_idea)?.text?.length!! >= 200){
                    AppSettings.showToast("已达到最大输入限制")
                }
            }
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        // Every callback is empty; the phone field is checked only when commit is tapped.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        // Each branch sets the type number and gives the chosen label the c_262626 colour and the
        // other three c_8C8C8C. An id outside these four leaves both the type and the colours
        // unchanged.
        findViewById<RadioGroup>(R.id.rg_feedback)?.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rb_jy ->{
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.rb_jy)?.setTextColor(resources.getColor(R.color.c_262626))
                    findViewById<RadioButton>(R.id.rb_ts)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_gz)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_qt)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                }
                R.id.rb_ts ->{
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.rb_jy)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_ts)?.setTextColor(resources.getColor(R.color.c_262626))
                    findViewById<RadioButton>(R.id.rb_gz)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_qt)?.setTextColor(resources.getColor(R.color.c_8C8C8C))

                }
                R.id.rb_gz ->{
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.rb_jy)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_ts)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_gz)?.setTextColor(resources.getColor(R.color.c_262626))
                    findViewById<RadioButton>(R.id.rb_qt)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                }
                R.id.rb_qt ->{
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.rb_jy)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_ts)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_gz)?.setTextColor(resources.getColor(R.color.c_8C8C8C))
                    findViewById<RadioButton>(R.id.rb_qt)?.setTextColor(resources.getColor(R.color.c_262626))
                }
            }
        }
        findViewById<TextView>(R.id.tv_commit)?.setOnClickListener {
            // Length counts raw characters, spaces included, so any 11 characters pass this check,
            // not just digits.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11) {
                // The trim predicate strips leading and trailing characters at or below a space.
                // The phone tests repeat the outer check, so with 11 characters the else branch is
                // reached only by blank content or an all-blank contact.
                if (findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }.isNotEmpty()
                    && findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }.isNotEmpty()
                    && findViewById<EditText>(R.id.et_phone).text.toString().length == 11){
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.appSource = "yjdzb"
                    feedbackRequest.appVersion = AppSettings.getAppVersion()
                    feedbackRequest.deviceId = DeviceUtils.getUniqueDeviceId()
                    // Content and contact are sent trimmed, while the length check above used the
                    // untrimmed contact.
                    feedbackRequest.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                    feedbackRequest.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                    feedbackRequest.feedbackType = feedbackType
                    // Sending and handling the reply are left to fetchFeedback inside launchUI;
                    // this handler neither clears the fields nor finishes the activity.
                    mViewModel.launchUI { fetchFeedback(mViewModel, feedbackRequest) }
                }else{
                    AppSettings.showToast("反馈内容或者联系人不能为空")
                }
            }else{
                AppSettings.showToast("请输入正确的手机号码")
            }
        }
        findViewById<TextView>(R.id.tv_lxkf)?.setOnClickListener {
            if (feedbackDialog == null) {
                feedbackDialog = Dialog(this, R.style.TransDialog)
            }
            // Content is set again on every tap, so the layout is rebuilt and each click listener
            // is bound to the new views.
            feedbackDialog!!.setContentView(R.layout.dialog_apsk_layout)
            // Tapping this view does not dismiss the dialog; it calls the AppSettings group-join
            // helper with this activity.
            feedbackDialog!!.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                AppSettings.joinQQGroup(this)
            }
            feedbackDialog!!.findViewById<View>(R.id.tv_call).setOnClickListener {
                AppSettings.callPhone("13000000000")
            }
            // Copies the same number the call button dials, then confirms with a toast.
            feedbackDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener {
                AppSettings.copyText("13000000000")
                AppSettings.showToast("复制成功")
            }
            feedbackDialog?.setCanceledOnTouchOutside(true)
            feedbackDialog?.show()
        }
    }
    /**
     * Nothing is loaded here; all setup runs in initView.
     */
    override fun initData() {

    }

    /**
     * The layout must contain et_idea and et_phone, because initView calls methods on them without
     * null checks and throws if either is missing.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }


}

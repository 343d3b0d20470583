/*
 * Lets the user type one tag name, keeping a length counter up to date and passing a non-empty
 * name to the listener on save. The text watcher and the close and save buttons are all wired in
 * initView. Each handler looks up et_tag_content with findViewById when it runs. The 0.8 width
 * scale and the null animations are passed to BaseDialog.
 */
package app.tag.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import app.permission.request.setOnSafeClickListener
import com.xy.bigfont.yjdzb.R
import com.app.feature.wish.TagEditText
import common.util.AppInfo as AppSettings

class TagEditDialog(mContext: Context) : BaseDialog(mContext) {
    interface OnTagConfirmListener {
        fun onTagConfirm(str: String)
    }
    override fun getWidthScale(): Float = 0.8f

    override fun getLayoutId() = R.layout.dialog_tag_edit

    override fun getEnterAnim(): AnimatorSet? = null

    override fun getExitAnim(): AnimatorSet? = null

    /**
     * This listener is optional; if it is null, saving a non-empty name still closes the dialog,
     * but the text goes nowhere.
     */
    var onTagConfirmListener: OnTagConfirmListener? = null

    override fun initView() {
         findViewById<TagEditText>(R.id.et_tag_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit, including deletions, so the count also goes down: removing
            // one of three characters shows 2/6.
            override fun afterTextChanged(s: Editable?) {
                val count = findViewById<TextView>(R.id.tv_count)
                val et_tag_content = findViewById<TagEditText>(R.id.et_tag_content)
                // The counter shows the current length over a fixed 6, e.g. "3/6"; the layout caps the
                // input at 6 characters.
                count.text = "${et_tag_content.text.length.toString()}/6"
            }
        })
        findViewById<ImageView>(R.id.iv_close).setOnSafeClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_save).setOnSafeClickListener {
            var et_tag_content = findViewById<TagEditText>(R.id.et_tag_content)
            // Only an empty field is rejected, so a name made only of spaces passes. After the
            // toast, the dialog stays open for another try.
            if (TextUtils.isEmpty(et_tag_content.text.toString())){
                AppSettings.showToast("标签内容不能为空~")
                return@setOnSafeClickListener
            }
            // The listener gets the text before dismiss runs, so it acts while the dialog is still
            // showing.
            onTagConfirmListener?.onTagConfirm(
                findViewById<TagEditText>(R.id.et_tag_content).text.toString()
            )
            dismiss()
        }
    }
}

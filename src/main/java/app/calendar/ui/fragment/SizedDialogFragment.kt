package app.calendar.ui.fragment

import android.app.Dialog
import android.view.ViewGroup
import base.util.AppSettings

/**
 * Confirm dialog whose window size is set each time it starts, once the window exists.
 */
class SizedDialogFragment: BaseConfirmDialog() {

    var listener: ConfirmDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        // The dialog or its window can be null before attachment, so every step is null-guarded.
        val params = dialog?.window?.attributes
        //获取dialog的属性
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.width = AppSettings.dp2px(285f)
        // This overwrites the previous width, so the window is 300dp wide.
        params?.width = AppSettings.dp2px(300f)
        //将属性设置给窗体
        if (params != null) {
            this.dialog?.window?.attributes = params
        }
    }

    interface ConfirmDialog {
        fun onConfirm()
        fun onCancel()
    }
}

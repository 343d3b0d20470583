/*
 * Shows a dialog saying GPS is off, whose confirm and cancel buttons call the optional listener
 * and then dismiss the dialog. onStart sizes the window to wrap its content in height, with a
 * fixed width.
 */
package app.calendar.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.xy.bigfont.yjdzb.R
import me.jessyan.autosize.utils.AutoSizeUtils

class GpsOffDialogFragment: DialogFragment() {

    /**
     * Set by the caller before the dialog is used; when it is null, both buttons only dismiss.
     */
    var listener: Listener? = null

    // The GPS-off prompt: confirm and cancel tell the listener, then close.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_per, container, false)
        view.findViewById<TextView>(R.id.tv_content).text = "定位服务（GPS）未开启，请打开后获取当地天气"
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener { listener?.onConfirm(); dismiss() }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { listener?.onCancel(); dismiss() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        val params = dialog?.window?.attributes
        //获取dialog的属性
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.width = AutoSizeUtils.dp2px(requireContext(), 285f)
        // This replaces the 285 dp set on the line above, so the final width is 300 dp converted
        // to pixels.
        params?.width = AutoSizeUtils.dp2px(requireContext(), 300f)
        //将属性设置给窗体
        if (params != null) {
            // Assigning the attributes back makes the window apply the new height and width.
            this.dialog?.window?.attributes = params
        }
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}

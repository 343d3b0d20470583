/*
 * Shows the loading layout in a dialog that neither the back key nor an outside touch can close,
 * so the caller must dismiss it.
 */
package app.calendar.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.xy.bigfont.yjdzb.R

/**
 * LoadingDialog - 不可取消的加载弹窗。
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}

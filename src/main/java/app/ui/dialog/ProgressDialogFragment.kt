package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.xy.bigfont.yjdzb.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog that shows a spinner with a text message; the message is chosen before showing and read
 * when the view is created.
 */
class ProgressDialogFragment: DialogFragment() {

    /**
     * Null means the default message string is used when the view is built.
     */
    var messageResId: Int? = null

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater
     * The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container
     * If non-null, this is the parent view that
     * the fragment's UI should be attached to. The
     * fragment should not add the view itself, but this can be used to
     * generate the LayoutParams of the view.
     * @param savedInstanceState
     * If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 弹窗布局资源
        return inflater.inflate(R.layout.dialog_progress, container, false)
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so the inflated view exists; the message is applied on every view
        // creation, including recreation after rotation.
        val tvMessage = requireView().findViewById<TextView>(R.id.tvMessage)
        //设置弹窗提示文字资源
        tvMessage.text = getString(messageResId ?: arguments?.getInt("messageResId") ?: R.string.progress_loading)
    }



    /**
     * Stores the message first because onViewCreated reads it later, after show has queued the
     * transaction.
     */
    fun showProgress(fragmentManager: FragmentManager, messageResId: Int, cancelable: Boolean){
        this.messageResId = messageResId
        // The arguments keep the message for an instance that is recreated after rotation.
        arguments = Bundle().apply { putInt("messageResId", messageResId) }
        setCancelable(cancelable)
        // Showing can throw if the fragment manager has already saved state; the error is only
        // printed and the dialog just does not appear.
        try{
            this.show(fragmentManager,"progressDialogFragment")
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}

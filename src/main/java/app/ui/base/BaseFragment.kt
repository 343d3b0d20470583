/*
 * Inflates the layout a subclass names and delays its setup to the first onResume of each view.
 * onResume clears isFirstVisible before calling onFragmentFirstVisible, and onDestroyView sets the
 * flag again.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * initView and initData run once per view, on its first resume.
 */
abstract class BaseFragment : Fragment() {
    private var isFirstVisible = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onResume() {
        super.onResume()
        if (isFirstVisible) {
            isFirstVisible = false
            onFragmentFirstVisible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, a view rebuilt from the back stack would never get initView or
        // initData.
        isFirstVisible = true
    }

    open fun onFragmentFirstVisible() {
        initView()
        initData()
    }

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()
}

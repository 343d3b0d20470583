/*
 * On first visibility, casts the fragment to CalendarFragment, gets a WeatherViewModel from Koin
 * into mViewModel, and observes its liveData with WeatherResultHandler, tied to the fragment's
 * lifecycle.
 */
package app.ui.base

import app.calendar.ui.fragment.CalendarFragment
import app.calendar.ui.fragment.WeatherResultHandler
import com.app.viewmodel.WeatherViewModel
import com.app.viewmodel.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 带ViewModel封装的Fragment
 */
abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {

    /**
     * Unset until onFragmentFirstVisible runs; reading it earlier throws.
     */
    lateinit var mViewModel: VM

    override fun onFragmentFirstVisible() {
        // 按CalendarFragment取得ViewModel并订阅其数据
        val fragment = this as CalendarFragment
        mViewModel = fragment.getViewModel(clazz = WeatherViewModel::class)
        // Must follow the assignment above, since it reads mViewModel through the fragment.
        fragment.mViewModel.liveData.observe(fragment, WeatherResultHandler(fragment))
        super.onFragmentFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package app.data.repository

import com.app.viewmodel.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * get() must find FeedbackViewModel's dependency in a loaded module, or creation throws.
 */
val feedbackViewModelModule = module {
    // A new FeedbackViewModel per screen: a shared one would keep the last result and a cancelled scope.
    viewModel {
        FeedbackViewModel(get())
    }
}

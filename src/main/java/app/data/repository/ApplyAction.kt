package app.data.repository

import com.app.viewmodel.FeedbackViewModel
import org.koin.dsl.module

val walletRepositoryModule = module {
    // One shared FeedbackViewModel; its main dependency must be registered in a loaded module, or
    // resolution fails.
    single {
        FeedbackViewModel(main = get())
    }
}

/*
 * Builds a new SplashViewModel on every lookup, resolving its one dependency.
 */
package app.data.repository

import com.app.viewmodel.SplashViewModel
import org.koin.dsl.module

val splashViewModelModule = module {
    factory {
        SplashViewModel(
            get()

        )
    }
}

package app.data.repository

import app.data.repository.SplashRepository
import org.koin.dsl.module

val transactionEngineModule = module {
    // Single SplashRepository; Koin resolves main from another module at first use, not at
    // startup.
    single {
        SplashRepository(
            main = get(),
        )

    }
}

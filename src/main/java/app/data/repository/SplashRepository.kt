package app.data.repository

import app.weather.remote.WeatherRepository as ApiService
import org.koin.dsl.module

val transactionEngineModule = module {
    // Single SplashRepository; Koin resolves its service from another module at first use, not at
    // startup.
    single {
        SplashRepository(
            get(),
        )

    }
}

/**
 * The constructor parameter is not a property, so the service is not kept.
 */
class SplashRepository(splashRemoteTDataSource: ApiService) {
}

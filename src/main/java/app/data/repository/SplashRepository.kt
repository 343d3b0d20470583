package app.data.repository

import app.weather.remote.WeatherRemoteDataSource
import org.koin.dsl.module

val splashRepositoryModule = module {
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
class SplashRepository(remoteDataSource: WeatherRemoteDataSource) {
}

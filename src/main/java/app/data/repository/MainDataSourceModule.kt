package app.data.repository

import org.koin.dsl.module

/**
 * With single, the one MainDataSource is created on the first request, not at startup.
 */
val mainDataSourceModule = module {
    // MainDataSource needs the remote service registered elsewhere; without it, the first get
    // throws.
    single {
        MainDataSource(
            get()
        )
    }
}

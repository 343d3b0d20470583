package app.data.repository

import app.data.repository.MainDataSource
import org.koin.dsl.module

val locationModule = module {
    // MainDataSource needs a Retrofit instance registered elsewhere; without it, the first get
    // throws.
    single {
        MainDataSource(
            retrofit = get()
        )
    }
}

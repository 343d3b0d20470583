/*
 * One ServiceLocator, created on first lookup and reused afterwards.
 */
package app.data.repository

import app.data.repository.ServiceLocator
import org.koin.dsl.module

val serviceLocatorModule = module {
    single {
        ServiceLocator()
    }
}

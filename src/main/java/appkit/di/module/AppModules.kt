/*
 * Gathers the app's Koin modules into one list. It holds five modules defined elsewhere, plus an
 * inline module that registers definition lambdas, four as singletons and four as view models.
 */
package appkit.di.module

import app.data.repository.mainDataSourceModule
import app.data.repository.splashViewModelModule
import app.data.repository.splashRepositoryModule
import app.data.repository.serviceLocatorModule
import app.data.repository.feedbackViewModelModule
import app.descriptor.FeedbackRepositoryDefinition
import app.descriptor.CameraRepositoryDefinition
import app.descriptor.MainViewModelDefinition
import app.di.descriptor.weatherRemoteDataSourceDefinition
import app.di.descriptor.weatherRepositoryDefinition
import app.di.descriptor.cameraViewModelDefinition
import app.di.descriptor.weatherViewModelDefinition
import app.di.descriptor.cameraLiveViewModelDefinition
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Every module of the app, and the definitions that stand as lambdas. */
val appModules = listOf(
    feedbackViewModelModule, serviceLocatorModule, splashRepositoryModule, mainDataSourceModule, splashViewModelModule,
    module {
        // single makes Koin create each of these once and hand the same instance to every
        // consumer.
        single(definition = weatherRemoteDataSourceDefinition)
        single(definition = weatherRepositoryDefinition)
        single(definition = FeedbackRepositoryDefinition)
        single(definition = CameraRepositoryDefinition)
        // viewModel definitions give each ViewModel owner its own instance, kept in the owner's
        // ViewModelStore across configuration changes.
        viewModel(definition = weatherViewModelDefinition)
        viewModel(definition = cameraViewModelDefinition)
        viewModel(definition = cameraLiveViewModelDefinition)
        viewModel(definition = MainViewModelDefinition)
    })

package appkit.di.module

import app.data.repository.locationModule
import app.data.repository.registrationViewModelModule
import app.data.repository.transactionEngineModule
import app.data.repository.walletModule
import app.data.repository.walletRepositoryModule
import app.descriptor.ClassFactoryLambda
import app.descriptor.ObjectFactoryLambda
import app.descriptor.ReflectiveFactoryLambda
import app.di.descriptor.AccountDialogKt
import app.di.descriptor.QueryMap
import app.di.descriptor.RuleFactoryFive
import app.di.descriptor.RuleFactoryThree
import app.di.descriptor.RuleFactoryTwo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Every module of the app, and the definitions that stand as lambdas. */
val appModules = listOf(
    walletRepositoryModule, walletModule, transactionEngineModule, locationModule, registrationViewModelModule,
    module {
        single(definition = AccountDialogKt)
        single(definition = QueryMap)
        single(definition = ClassFactoryLambda)
        single(definition = ObjectFactoryLambda)
        viewModel(definition = RuleFactoryThree)
        viewModel(definition = RuleFactoryFive)
        viewModel(definition = RuleFactoryTwo)
        viewModel(definition = ReflectiveFactoryLambda)
    })

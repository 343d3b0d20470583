package app.descriptor

import com.app.viewmodel.MainViewModel
import app.data.repository.MainDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lambda implementation of a Koin definition
 * used to create instance of class MainViewModel
 */
object MainViewModelDefinition : (Scope, DefinitionParameters) -> MainViewModel {
    /**
     * Resolves MainDataSource from the scope on every call; any definition parameters supplied by
     * the caller are ignored here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainViewModel = 
MainViewModel(scope.get<MainDataSource>())
}

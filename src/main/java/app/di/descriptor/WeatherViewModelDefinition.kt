package app.di.descriptor

import app.data.repository.WeatherRepository
import com.app.viewmodel.WeatherViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Builds the weather view model from the weather repository held by the scope.
val weatherViewModelDefinition: Scope.(DefinitionParameters) -> WeatherViewModel = {
    WeatherViewModel(get(WeatherRepository::class, null, null))
}

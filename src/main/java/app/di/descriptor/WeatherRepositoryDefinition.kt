package app.di.descriptor

import app.data.repository.WeatherRepository
import app.weather.remote.WeatherRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Builds the weather repository from the data source held by the scope.
val weatherRepositoryDefinition: Scope.(DefinitionParameters) -> WeatherRepository = {
    WeatherRepository(get(WeatherRemoteDataSource::class, null, null))
}

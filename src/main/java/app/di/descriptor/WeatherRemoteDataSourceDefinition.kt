package app.di.descriptor

import app.weather.remote.WeatherRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Creates a new weather remote data source.
val weatherRemoteDataSourceDefinition: Scope.(DefinitionParameters) -> WeatherRemoteDataSource = {
    WeatherRemoteDataSource()
}

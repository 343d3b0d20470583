package app.descriptor

import app.data.repository.CameraRepository
import app.weather.remote.WeatherRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lambda implementation of a Koin definition
 * used to create instance of class CameraRepository
 */
object CameraRepositoryDefinition : (Scope, DefinitionParameters) -> CameraRepository {
    /**
     * Looks up WeatherRemoteDataSource in the given scope on each call and ignores definition
     * parameters, so injected arguments never reach CameraRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CameraRepository = 
CameraRepository(scope.get<WeatherRemoteDataSource>())
}

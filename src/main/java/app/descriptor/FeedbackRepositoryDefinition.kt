package app.descriptor

import app.data.repository.FeedbackRepository
import app.weather.remote.WeatherRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lambda implementation of a Koin definition
 * used to create instance of class FeedbackRepository
 */
object FeedbackRepositoryDefinition : (Scope, DefinitionParameters) -> FeedbackRepository {
    /**
     * Resolves WeatherRemoteDataSource from the given scope on each call; definition parameters are
     * ignored, so values passed at injection time are dropped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackRepository = 
FeedbackRepository(scope.get<WeatherRemoteDataSource>())
}

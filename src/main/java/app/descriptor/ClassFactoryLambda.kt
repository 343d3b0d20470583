package app.descriptor

import app.data.repository.FeedbackRepository
import app.weather.remote.WeatherRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lambda implementation of a Koin definition
 * used to create instance of class FeedbackRepository
 */
object ClassFactoryLambda : (Scope, DefinitionParameters) -> FeedbackRepository {
    /**
     * Resolves WeatherRepository from the given scope on each call; definition parameters are
     * ignored, so values passed at injection time are dropped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackRepository = 
FeedbackRepository(scope.get<WeatherRepository>())
}

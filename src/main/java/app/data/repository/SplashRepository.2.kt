package app.data.repository

import app.data.repository.remote.ApiService

/**
 * The constructor parameter is not a property, so the service is not kept.
 */
class SplashRepository(splashRemoteTDataSource: ApiService) {
}

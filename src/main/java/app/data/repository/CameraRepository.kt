package app.data.repository

import app.weather.remote.WeatherRemoteDataSource

/**
 * Not a val, so the passed WeatherRemoteDataSource is dropped after construction.
 */
class CameraRepository(remoteDataSource: WeatherRemoteDataSource)

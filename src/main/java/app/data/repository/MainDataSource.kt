/*
 * Takes the weather remote source only as a constructor parameter and keeps no reference to it.
 */
package app.data.repository

import app.weather.remote.WeatherRemoteDataSource

class MainDataSource(remoteDataSource: WeatherRemoteDataSource)

package app.data.repository

import app.weather.remote.WeatherRepository as ApiService

/**
 * The parameter is not stored, so instances hold no reference to the service.
 */
class MainDataSource(mainDatasource: ApiService)

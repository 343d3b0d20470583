package app.data.repository

import app.weather.remote.WeatherRepository as ApiService

/**
 * Not a val, so the passed ApiService is dropped after construction.
 */
class CameraRepository(cameraRepositor: ApiService)

package app.data.repository

import app.data.repository.remote.ApiService

/**
 * Not a val, so the passed ApiService is dropped after construction.
 */
class CameraRepository(cameraRepositor: ApiService)

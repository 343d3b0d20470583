package app.data.repository

import app.data.repository.remote.ApiService

/**
 * The parameter is not stored, so instances hold no reference to the service.
 */
class DateSelectListener(mainDatasource: ApiService)

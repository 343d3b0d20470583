package app.network.request

import app.network.api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Type 1 is the app's backend, type 2 the data API (solar terms, horoscope). */
class ApiClient(private val type: Int) {

    /**
     * Builds a new Retrofit each call. Any type other than 1 gets DATA_URL. Retrofit needs base
     * URLs ending in "/".
     */
    fun create(): ApiService = Retrofit.Builder()
        .baseUrl(if (type == 1) BACKEND_URL else DATA_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        const val BACKEND_URL = "https://app.examplecorp.example/"
        const val DATA_URL = "https://data.examplecorp.example/"
    }
}

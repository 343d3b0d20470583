/*
 * Declares Retrofit suspend endpoints for solar-term query and detail, fortune, weather, config
 * list, feedback and protocol config. Form-encoded calls send maps as fields, while the config
 * list and feedback calls post a request object as the body; the last four endpoints wrap their
 * results in ApiResult.
 */
package app.network.api

import com.seltatix.model.AppProtocolInfo
import com.seltatix.model.ConfigInfoList
import com.seltatix.model.ConfigInfoRequest
import com.seltatix.model.FeedbackRequest
import com.seltatix.model.ResultEnvelope
import com.seltatix.model.weather.WeatherInfo
import com.network.response.ApiResult
import com.ralrazo.app.model.SolarTermDetailResponse
import com.ralrazo.app.model.ResultResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * The appkey goes into the URL as a query parameter.
     */
    @GET("jieqi/query")
    suspend fun query(@Query("appkey") appkey: String): ResultResponse


    @FormUrlEncoded
    @POST("jieqi/detail")
    suspend fun detail(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): SolarTermDetailResponse


    @FormUrlEncoded
    @POST("astro/fortune")
    suspend fun fortune(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ResultEnvelope


    /**
     * Query map entries are added to the URL, and field map entries form the url-encoded body of
     * the same request.
     */
    @POST("ntyyap/agmbrv/weather/getWeather.json")
    @FormUrlEncoded
    suspend fun getWeather(
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap fields: Map<String, @JvmSuppressWildcards Any?>
    ): ApiResult<WeatherInfo>

    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun configInfoList(
        @Body request: ConfigInfoRequest
    ): ApiResult<ConfigInfoList>

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(
        @Body request: FeedbackRequest
    ): ApiResult<String?>


    /**
     * Takes no arguments, so the path alone identifies the request.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getConfig(): ApiResult<List<AppProtocolInfo>>

}

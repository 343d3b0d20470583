package core.util

import com.client.model.result.ResultWrapper

object AppSettings {
    /** Runs one remote call; a thrown exception comes back as an Error. */
    suspend fun <T> runRemoteRequest(call: suspend () -> ResultWrapper<T>): ResultWrapper<T> = try {
        call()
    } catch (e: Exception) {
        ResultWrapper.Error(e)
    }

    /**
     * Kotlin's lazy defaults to synchronized mode, so init runs at most once across threads.
     */
    fun <T> provide(init: () -> T) = lazy(init)
}

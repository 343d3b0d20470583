package com.client.model.result

/** The outcome of one remote call. */
sealed class ResultWrapper<out T> {
    /**
     * Data may be null even on success, so callers must check it.
     */
    data class Success<out T>(val data: T?) : ResultWrapper<T>()
    /**
     * Nothing as the type lets one Error fit any ResultWrapper<T>.
     */
    data class Error(val exception: Exception) : ResultWrapper<Nothing>()
}

package com.gartevia.foundation.core.common

/**
 * The state of a loading: still loading, its data, or the error that ended it.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
    data object Loading : Result<Nothing>()
}

val Result<*>.succeeded: Boolean
    get() = this is Result.Success

val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data

@JvmName("dataOf")
fun <T> Result<T>.getData(): T? = data

/*
 * Tracks one query's state; Loading, Error and Failure keep any previous result alongside their
 * own data.
 */
package com.welsaza.android.model.ws

sealed class QueryState<T> {

    data class Loading<T>(val prevResult: T?) : QueryState<T>()
    data class Success<T>(val result: T) : QueryState<T>()
    data class Error<T>(val prevResult: T?, val errorResponse: ErrorResponse) : QueryState<T>()
    data class Failure<T>(val prevResult: T?, val t: Throwable) : QueryState<T>()

}

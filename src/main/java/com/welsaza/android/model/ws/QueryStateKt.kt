/*
 * Returns the latest known result from a nullable query state. Success gives its result, and the
 * other states fall back to their previous result.
 */
@file:JvmName("QueryStateKt")

package com.welsaza.android.model.ws

fun <T> QueryState<T>?.maybeResult(): T? = when (this) {
  is QueryState.Failure -> prevResult
  is QueryState.Error -> prevResult
  is QueryState.Loading -> prevResult
  is QueryState.Success -> result
  null -> null
}

fun <T> QueryState<T>?.requireResult(): T = maybeResult()
  ?: throw IllegalStateException("required missing result in state ${this?.javaClass?.simpleName ?: "null"}")

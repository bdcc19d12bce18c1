package com.welsaza.android.model.ws

import unnamed.LogDispatcher



/**
 *
 * A sealed class, which is able to carry the loaded results,
 * their page and the current loading state of a query, which returned paginated results.
 *
 */
sealed class PaginatedQueryState<T>(val page: Int, val result: List<T>?) {

  /**
   * Success moves one page ahead. Error and Failure retry the same page. Loading and Done log a
   * warning and restart at page 0.
   */
  private fun nextPage(): Int = when (this) {
    is Loading -> {
      LogDispatcher.w("PaginatedQueryState", "requested next page while still loading")
      0
    }
    is Success -> page + 1
    is Done -> {
      LogDispatcher.w("PaginatedQueryState", "requested next page after done")
      0
    }
    is Error, is Failure -> page
  }

  /**
   * A null previous state starts at page 0 with no results. Otherwise earlier results stay visible
   * while loading.
   */
  class Loading<T>(prevState: PaginatedQueryState<T>?) : PaginatedQueryState<T>(prevState?.nextPage() ?: 0, prevState?.result)

  /**
   * Keeps the previous page number and appends the new items, treating null results as empty.
   */
  class Success<T>(prevState: PaginatedQueryState<T>, newItems: List<T>) :
    PaginatedQueryState<T>(prevState.page, prevState.result.orEmpty() + newItems)

  class Done<T>(prevState: PaginatedQueryState<T>, newItems: List<T>) : PaginatedQueryState<T>(
    prevState.page, prevState.result.orEmpty() + newItems
  )

  class Error<T>(prevState: PaginatedQueryState<T>, val response: ErrorResponse) :
    PaginatedQueryState<T>(prevState.page, prevState.result)

  class Failure<T>(prevState: PaginatedQueryState<T>, val t: Throwable) :
    PaginatedQueryState<T>(prevState.page, prevState.result)
}

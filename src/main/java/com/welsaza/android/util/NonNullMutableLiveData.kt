package com.welsaza.android.util

/**
 * The writable side of [NonNullLiveData]: owners keep this one private and expose it as
 * [NonNullLiveData].
 */
class NonNullMutableLiveData<T : Any>(value: T) : NonNullLiveData<T>(value)

/*
 * Narrows MutableLiveData to a non-null type T, so reads need no null check and observers can be
 * plain lambdas.
 */
package com.welsaza.android.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class NonNullLiveData<T : Any> : MutableLiveData<T> {

    @Suppress("Unused")
    constructor(value: T) : super(value)

    /**
     * Starts with no value, so getValue throws until a value is set.
     */
    constructor() : super()

    fun observe(owner: LifecycleOwner, body: (T) -> Unit) {
        observe(owner, Observer(body))
    }

    override fun getValue(): T {
        return super.getValue()!!
    }

    override fun postValue(value: T) {
        super.postValue(value)
    }

    override fun setValue(value: T) {
        super.setValue(value)
    }
}

package com.welsaza.android.ui

import com.google.gson.reflect.TypeToken
import com.welsaza.android.model.ws.ErrorResponse

/**
 * Keeps the nullable ErrorResponse generic type for Gson parsing of a failed meter payment.
 */
class DoPayErrorResponseToken : TypeToken<ErrorResponse?>()

/*
 * A Gson `TypeToken` subclass that captures `ErrorResponse` as a concrete type.
 */
package com.welsaza.android.ui

import com.google.gson.reflect.TypeToken
import com.welsaza.android.model.ws.ErrorResponse

class CitySearchErrorResponseType : TypeToken<ErrorResponse>()

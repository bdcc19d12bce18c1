/*
 * Builds an ErrorResponse from the error_title and error_message fields of a JSON object; a
 * missing field gives null, while non-object input makes asJsonObject throw.
 */
package com.welsaza.android.util.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.welsaza.android.model.ws.ErrorResponse
import java.lang.reflect.Type

class ErrorResponseDeserializer : JsonDeserializer<ErrorResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ErrorResponse {
        return ErrorResponse(
            title = json.asJsonObject.get("error_title")?.asString,
            message = json.asJsonObject.get("error_message")?.asString
        )
    }
}

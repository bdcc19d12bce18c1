/*
 * Converts a Mapbox BoundingBox to and from a four-number JSON array in west, south, east, north
 * order, so serialize and deserialize must keep the same index order.
 */
package com.welsaza.android.util.serializer

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.mapbox.geojson.BoundingBox
import java.lang.reflect.Type

class BoundingBoxSerializer : JsonDeserializer<BoundingBox>, JsonSerializer<BoundingBox>{
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BoundingBox {
        val eleArray = json.asJsonArray
        // Expects at least four numeric entries; a shorter array or non-array input makes Gson
        // throw rather than return a partial box.
        return BoundingBox.fromLngLats(
            eleArray[0].asDouble,
            eleArray[1].asDouble,
            eleArray[2].asDouble,
            eleArray[3].asDouble
        )
    }

    override fun serialize(
        src: BoundingBox,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val arr = JsonArray(4)
        arr.add(src.west())
        arr.add(src.south())
        arr.add(src.east())
        arr.add(src.north())
        return arr
    }
}

/*
 * Map resource kinds that Gson maps to and from the strings style, sprite and sources.
 */
package unnamed

import com.google.gson.annotations.SerializedName

@SerializedModel
enum class MapResourceType {
    @SerializedName("style")
    STYLE,

    @SerializedName("sprite")
    SPRITE,

    @SerializedName("sources")
    SOURCES
}

/*
 * Gson maps JSON keys such as "tile-id" onto these fields, and only begin and type are
 * non-nullable.
 */
package unnamed

import com.google.gson.annotations.SerializedName

@KeepClass
data class SourceDataLoadedEventData(
    @SerializedName("begin") val begin: Long,
    @SerializedName("end") val end: Long?,
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: TileType,
    @SerializedName("loaded") val loaded: Boolean?,
    @SerializedName("tile-id") val tileID: TileId?,
)

/*
 * Holds one map loading error event for Gson: start time, optional end time, error kind, message,
 * source id and tile id, under the annotated JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

@SerializableModel
data class MapLoadingErrorEventData(
    @SerializedName("begin")
    private val begin: Long,
    @SerializedName("end")
    private val end: Long?,
    @SerializedName("type")
    private val type: LoadingErrorKind,
    @SerializedName("message")
    private val message: String?,
    @SerializedName("source-id")
    private val sourceId: String?,
    @SerializedName("tile-id")
    private val tileId: TileIdentifier?
)

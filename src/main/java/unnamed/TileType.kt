/*
 * Lists the two tile kinds, which Gson maps from "metadata" and "tile".
 */
package unnamed

import com.google.gson.annotations.SerializedName

@Preserved
enum class TileType {
  @SerializedName("metadata") METADATA,
  @SerializedName("tile") TILE
}

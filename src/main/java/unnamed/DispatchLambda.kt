/*
 * Suspend callback that reads the box's timestamp and, if the node is enabled and has a
 * dispatcher, runs a PressHandler through Analytics.runScoped.
 */
package unnamed

class DispatchLambda(
    private val reveal: Int,
    private val dispatch: PressableNode
) : suspend (SnapshotItem, TimestampBox) -> Unit {
    
    override suspend fun invoke(item: SnapshotItem, box: TimestampBox) {
        val timestamp = box.value
        // A reveal of 0 casts the node as TwinItem, and any other value casts it as PairItem; a
        // node of the wrong type throws ClassCastException.
        val node: PressableNode = if (reveal == 0) {
            dispatch as TwinItem
        } else {
            dispatch as PairItem
        }
        if (node.enabled) {
            val dispatcher = node.dispatcher
            if (dispatcher != null) {
                Analytics.runScoped(PressHandler(item, timestamp, dispatcher, node, null))
            }
        }
    }
    
}

/*
 * Starts a text input session for a modifier node. This happens only when the node is attached and
 * its layout node's local map holds no value for defaultTextInputSpec. Otherwise it goes to
 * ErrorLog.fail or InputErrors.unsupported.
 */
package unnamed

object TextInputSessions {
    @JvmField
    val defaultTextInputSpec = ShapeHolder(Defaults.TEXT_INPUT)

    @JvmStatic
    suspend fun establishTextInputSession(
        modifierNode: Toggle,
        block: ClearRequest
    ) {
        if (!modifierNode.node.isAttached) {
            ErrorLog.fail("establishTextInputSession called from an unattached node")
            return
        }
        val currentSession = PermissionUtils.sessionOwnerOf(modifierNode)
        val localMap = PermissionUtils.layoutNodeOf(modifierNode).localMap as LocalMap
        // Only start a session when no value is provided for the default spec
        if (LocalLookup.read(localMap, defaultTextInputSpec) == null) {
            startInputSession(currentSession, block)
        } else {
            InputErrors.unsupported()
        }
    }

    /**
     * Declared to return Nothing, so it ends only by throwing or by never returning; a session
     * owner that is not an InputSessionHost fails the cast.
     */
    @JvmStatic
    suspend fun startInputSession(
        session: SessionOwner,
        p: BinaryFunction
    ): Nothing {
        (session as InputSessionHost).startSession(p)
    }
}

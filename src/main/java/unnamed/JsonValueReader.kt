/*
 * Peeks at the next token byte without consuming it, then reads a primitive with true or false,
 * object members or an array, or fails on any other byte.
 */
package unnamed

class JsonValueReader(
    private val target: ExtendPaymentCallback,
) {
    suspend fun read(
        scope: ResumableContinuation,
    ): Any? {
        val reader = target.reader
        return when (reader.peek()) {
            0x01.toByte() -> target.readPrimitive(true)
            0x00.toByte() -> target.readPrimitive(false)
            0x06.toByte() -> target.readObjectMembers(scope)
            0x08.toByte() -> target.readArray()
            else -> reader.fail("Can't begin reading element, unexpected token")
        }
    }
}

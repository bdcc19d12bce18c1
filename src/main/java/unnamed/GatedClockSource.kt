/*
 * A ClockSource that acts only in postConsume and postRelease, and only while enabled; both pre
 * hooks always return zero.
 */
package unnamed

class GatedClockSource(
    val clock: ClockTarget,
    var enabled: Boolean
) : ClockSource {

    override fun preConsume(id: Int, length: Long): Long = 0L

    override fun postConsume(id: Int, length: Long, pid: Long): Long {
        // Disabled or busy gives 0; otherwise pid is unpacked, oriented, consumed, oriented again
        // and repacked.
        if (enabled && !clock.source.isBusy()) {
            val target = clock.fromPacked(pid)
            val encoded = clock.orient(target)
            val decoded = clock.source.consume(encoded)
            val normalized = clock.orient(decoded)
            return clock.toPacked(normalized)
        }
        return 0L
    }

    override suspend fun postRelease(token: Long, pid: Long): TimeValue {
        if (!enabled) {
            return TimeValue(0L)
        }
        // The result is the difference between pid and the settled target's raw value.
        val target = clock.settle(pid)
        return TimeValue(TimeValue.difference(pid, target.raw))
    }

    override suspend fun preRelease(length: Long): TimeValue {
        return TimeValue(0L)
    }
}

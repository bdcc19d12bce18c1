/*
 * Connects nested scrolling to a sheet's drag state. Upward drags and leftover scroll move the
 * sheet's offset and report the vertical change as consumed, and flings are passed to settle.
 */
package unnamed

class SheetScrollConnection(private val binding: SheetDragState) : ScrollConnection {
    override suspend fun preFling(earlyRequestPollAmountPx: Long): ScrollVelocity {
        val earlyRequestPollAmount = ScrollVelocity.y(earlyRequestPollAmountPx)
        val sheetPollAmount = binding.requireOffset()

        // A fling with negative velocity is taken entirely by the sheet while it sits above its
        // minimum anchor. Otherwise the fling passes through with nothing consumed.
        return if (earlyRequestPollAmount < 0f && sheetPollAmount > binding.anchors().minPosition()) {
            binding.settle(earlyRequestPollAmount)

            ScrollVelocity(earlyRequestPollAmountPx)
        } else
            ScrollVelocity(0L)
    }

    override fun preScroll(source: Int, earlyScrollDownAmountPx: Long): Long {
        val earlyScrollDownAmount = ScrollOffset.y(earlyScrollDownAmountPx)
        val sheetScrollDownAmount = earlyScrollDownAmount
        // Only source 1 with a negative delta moves the sheet here; every other event passes
        // through unconsumed.
        val isNewDrag = source == 1 && earlyScrollDownAmount < 0f
        if (!isNewDrag)
            return 0L

        val offsetBefore = binding.newOffsetForDelta(sheetScrollDownAmount)

        // A NaN offset counts as 0, so the consumed amount stays finite. For example, a NaN offset
        // moved to 120 reports 120 consumed.
        val lastOffset = if (binding.offset.get().isNaN()) 0f else binding.offset.get()
        binding.offset.set(offsetBefore)
        val pollAmount = offsetBefore - lastOffset

        return Offsets.pack(0f, pollAmount)
    }

    override fun postScroll(source: Int, consumed: Long, scrollLeftAmountPx: Long): Long {
        // Leftover scroll is only applied to the sheet for source 1.
        if (source != 1)
            return 0L

        val scrollLeftAmount = ScrollOffset.y(scrollLeftAmountPx)

        val sheetOffset = binding.newOffsetForDelta(scrollLeftAmount)

        val lastOffset = if (binding.offset.get().isNaN()) 0f else binding.offset.get()
        binding.offset.set(sheetOffset)
        val pollAmount = sheetOffset - lastOffset

        return Offsets.pack(0f, pollAmount)
    }

    override suspend fun postFling(preScrollPollAmount: Long, leftOverPollAmountPx: Long): ScrollVelocity {
        val leftOverPollAmount = ScrollVelocity.y(leftOverPollAmountPx)

        // The leftover velocity always goes to settle and is reported as fully consumed.
        binding.settle(leftOverPollAmount)

        return ScrollVelocity(leftOverPollAmountPx)
    }
}

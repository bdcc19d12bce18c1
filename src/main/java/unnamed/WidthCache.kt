/*
 * Holds one remembered float measurement over a source whose type depends on the constructor: a
 * FloatArray, a DeltaHandler or a LineLayout. measureHorizontalOffsetByWithRoundingCondition casts
 * the source to LineLayout, and accumulateAsync casts it to DeltaHandler. Each method therefore
 * works only on an instance built with the matching constructor.
 */
package unnamed

class WidthCache {

    var cachedWidthIndex: Int
    val source: Any
    var cachedWidth = 0f

    constructor(size: Int, flag: Boolean) {
        cachedWidthIndex = 0
        source = FloatArray(size)
        cachedWidth = 1f
    }

    constructor(cachedWidthIndex: Int, handler: DeltaHandler) {
        this.cachedWidthIndex = cachedWidthIndex
        source = handler
    }

    /**
     * The index starts at -1, and every computed key for a non-negative offset is 0 or more, so
     * the first measurement always reaches the layout.
     */
    constructor(layout: LineLayout) {
        source = layout
        cachedWidthIndex = -1
    }

    /**
     * Returns the horizontal position of the offset [end]. The last result is remembered
     * only when [round] is set, keyed by the offset, the kind of measurement and whether
     * the offset sits on a line boundary.
     */
    fun measureHorizontalOffsetByWithRoundingCondition(
        end: Int,
        isHorizontalText: Boolean,
        round: Boolean,
        includeTrailingWhitespace: Boolean
    ): Float {
        val lineLayout = source as LineLayout
        // The line-boundary test runs only for horizontal text. Vertical text always counts as not
        // on a boundary.
        val cacheValue = if (isHorizontalText) {
            val line = TextLayoutUtils.lineForOffset(lineLayout.layout, end, isHorizontalText)
            val lineStart = lineLayout.layout.getLineStart(line)
            val lineEnd = lineLayout.lineEnd(line)
            end == lineStart || end == lineEnd
        } else {
            false
        }
        // The key packs the offset and four variants into one int. For example, end 5 with
        // trailing whitespace not on a boundary gives 4*5+1 = 21, and without trailing whitespace
        // on a boundary gives 22.
        val index = 4 * end + when {
            includeTrailingWhitespace -> if (cacheValue) 0 else 1
            else -> if (cacheValue) 2 else 3
        }
        if (cachedWidthIndex == index) return cachedWidth


        val actualMeasureResult = if (includeTrailingWhitespace) {
            lineLayout.primaryHorizontal(end, isHorizontalText)
        } else {
            lineLayout.secondaryHorizontal(end, isHorizontalText)
        }

        if (round) {
            cachedWidthIndex = index
            cachedWidth = actualMeasureResult
        }

        return actualMeasureResult
    }

    /**
     * The handler's result is added to cachedWidth, so repeated calls accumulate rather than
     * replace it.
     */
    suspend fun accumulateAsync(delta: Float) {
        val result = (source as DeltaHandler).invoke(delta)
        cachedWidth += (result as Number).toFloat()
    }
}

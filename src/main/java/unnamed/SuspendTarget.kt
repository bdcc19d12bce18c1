/*
 * A single FlowCollector whose emit does one of four jobs chosen by type, reading its four untyped
 * fields as different objects in each. Type 0 cancels and joins the previous job, then launches a
 * new one for the latest value. Type 1 starts or ends a text input session as focus changes. Type
 * 2 counts press, hover and focus interactions and redraws a node when a flag flips. Any other
 * type compares int arrays and emits the keys whose entries changed. The secondary constructor
 * fixes type 3 and puts its arguments into the matching field slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

// What the fields hold depends on type.
class SuspendTarget(
    @JvmField val previous: Any?,
    @JvmField val keys: Any?,
    @JvmField val idxs: Any?,
    @JvmField val collector: Any?,
    @JvmField val type: Int,
) : FlowCollector<Any?> {

    constructor(
        previous: Ref.ObjectRef<Any?>,
        collector: FlowCollector<Set<String>>,
        keys: Array<String>,
        idxs: IntArray,
    ) : this(previous, keys, idxs, collector, 3)

    /**
     * The first call, with no previous array, emits every key. Later calls emit only keys whose
     * watched entry differs. Example: keys [a, b], idxs [0, 2], previous [1, 5, 7], value [1, 9,
     * 8]: position 0 compares 1 with 1 and position 2 compares 7 with 8, so [b] is emitted.
     */
    suspend fun emitChanges(value: IntArray) {
        val previous = previous as Ref.ObjectRef<Any?>
        val keys = keys as Array<String>
        val collector = collector as FlowCollector<Set<String>>
        val prevValue = previous.element
        if (prevValue == null) {
            collector.emit(keys.toSet())
        } else {
            val idxs = idxs as IntArray
            val changed = keys
                .filterIndexed { index, _ -> (checkNotNull(previous.element) as IntArray)[idxs[index]] != value[idxs[index]] }
            // An empty change set emits nothing, and duplicate key names collapse in the set.
            if (changed.isNotEmpty()) {
                collector.emit(changed.toSet())
            }
        }
        // The previous array is stored only after emit returns, so a throwing emit leaves the old
        // array in place.
        previous.element = value
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val jobRef = previous as Ref.ObjectRef<Job?>
                val job = jobRef.element
                if (job != null) {
                    // Cancel and join make the old block finish before the new launch.
                    // UNDISPATCHED runs the new block up to its first suspension in the caller's
                    // thread.
                    job.cancel(ChildCancelledException())
                    job.join()
                }
                jobRef.element = (keys as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = LatestTransformBlock(idxs as LatestTransformFlow, collector as FlowCollector<Any?>, value, null)
                )
            }
            1 -> {
                val focused = value as Boolean
                val params = idxs as TextFieldParams
                val state = previous as TextFieldInputState
                // A session starts only when the value is true and the state reports focus; every
                // other case ends the session.
                if (focused && state.hasFocus()) {
                    startInputSession(keys as TextInputService, state, params.currentValue(), collector as ImeOptions, params.offsetMapping)
                } else {
                    endInputSession(state)
                }
            }
            2 -> {
                val interaction = value as Interaction
                val focusCount = idxs as Ref.IntRef
                val hoverCount = keys as Ref.IntRef
                val pressCount = previous as Ref.IntRef
                when (interaction) {
                    is PressStarted -> pressCount.element++
                    is PressReleased -> pressCount.element--
                    is PressCancelled -> pressCount.element--
                    is HoverEntered -> hoverCount.element++
                    is HoverExited -> hoverCount.element--
                    is FocusGained -> focusCount.element++
                    is FocusLost -> focusCount.element--
                }
                // A flag stays set while its count is above zero. Interactions of other types
                // leave every count unchanged but still reach the comparisons.
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                val node = collector as InteractionIndicatorNode
                var changed = false
                if (node.isPressed != pressed) {
                    node.isPressed = pressed
                    changed = true
                }
                if (node.isHovered != hovered) {
                    node.isHovered = hovered
                    changed = true
                }
                if (node.isFocused != focused) {
                    node.isFocused = focused
                    changed = true
                }
                // Draw is invalidated at most once per emission, however many flags changed.
                if (changed) {
                    invalidateDraw(node)
                }
            }
            else -> emitChanges(value as IntArray)
        }
    }

}

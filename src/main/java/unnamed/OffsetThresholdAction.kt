/*
 * Moves an elevation animatable to a target value, either by animating or by snapping. Nothing
 * happens if that target is already set, and with animate false it snaps at once. Otherwise the
 * interaction behind the current value is inferred by comparing it with the pressed, hovered and
 * focused levels. An incoming style selects the incoming spec; with no style, the inferred
 * interaction selects an outgoing spec.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class OffsetThresholdAction(
    private val animatable: Animatable<Dp, AnimationVector1D>,
    private val target: Float,
    private val animate: Boolean,
    private val thresholds: ElevationLevels,
    private val style: Interaction?
) {
    suspend fun run(scope: CoroutineScope): Unit {
        val curr = animatable.targetValue
        if (curr == Dp(target)) return

        if (!animate) {
            animatable.snapTo(Dp(target))
            return
        }

        // Последнее взаимодействие определяется по текущему целевому значению
        val currValue = animatable.targetValue
        // Example: if the current target equals thresholds.hovered and style is null, the
        // hoveredOutgoing spec is used.
        val baseStyle: Interaction? = when {
            currValue == thresholds.pressed -> PressInteraction.Press(Offset.Zero)
            currValue == thresholds.hovered -> HoverInteraction.Enter()
            currValue == thresholds.focused -> FocusInteraction.Focus()
            else -> null
        }

        // Выбор спецификации анимации
        val targetDef = if (style != null) {
            // Спецификация для входящего взаимодействия
            if (style is PressInteraction.Press || style is DragInteraction.Start || style is HoverInteraction.Enter || style is FocusInteraction.Focus) ElevationSpecs.incoming else null
        } else {
            // Спецификация для исходящего взаимодействия
            when (baseStyle) {
                is PressInteraction.Press, is DragInteraction.Start -> ElevationSpecs.outgoing
                is HoverInteraction.Enter -> ElevationSpecs.hoveredOutgoing
                is FocusInteraction.Focus -> ElevationSpecs.outgoing
                else -> null
            }
        }

        // Any other style, or a current value that matches no level, leaves targetDef null, so the
        // value snaps instead of animating.
        if (targetDef != null) {
            animatable.animateTo(Dp(target), targetDef)
        } else {
            animatable.snapTo(Dp(target))
        }
    }
}

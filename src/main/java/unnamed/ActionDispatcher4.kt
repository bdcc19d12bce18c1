/*
 * Adapts a two-argument call into one of twenty-two fixed actions chosen by caseIndex, using three
 * captured values whose meaning changes with that index. Most cases treat the first argument as a
 * ComposerHandle, cast the captured values to one screen's parameter types and call one composable
 * function with a constant run through ComposeSupport.updateChangedFlags, then return
 * UnitValue.INSTANCE. Case 1 instead merges form entries into FormValues and reports whether they
 * still match their initial values, and case 20 handles the outcome of adding a spot picture. The
 * constructors fix the index and the slot each captured object lands in, so a constructor and its
 * case must agree on which field holds what.
 */
package unnamed

import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.UserStatsUtils
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity

/**
 * Every cast below is unchecked, so a captured value of the wrong type for its case fails with
 * ClassCastException only when invoke runs, not when the object is built.
 */
@Suppress("UNCHECKED_CAST")
class ActionDispatcher4 : BinaryFunction<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke; any value without its own branch, including negatives and
     * values above 21, falls to the sheet-body branch at the end.
     */
    @JvmField val caseIndex: Int
    /**
     * host, primary and secondary hold whatever the chosen case needs and are read in invoke as b,
     * c and d; the same field can be a ModifierChain in one case and a String or an activity in
     * another.
     */
    @JvmField val host: Any?
    @JvmField val primary: Any?
    @JvmField val secondary: Any?

    constructor(host: SliderModel, secondary: Function1<*, *>, primary: SliderRange, flags: Int) {
        // This shape always builds the slider case: the SliderRange goes to primary and the Float
        // callback to secondary, which is how branch 11 reads c and d.
        caseIndex = 11
        this.host = host
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * first is usually the ComposerHandle and second is ignored, except in case 1 (first is an
     * optional schema override, second the entry list) and case 20 (only second is read, as
     * optional gains). Every path returns UnitValue.INSTANCE except case 1 with no observer, which
     * returns null.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val done = UnitValue.INSTANCE
        val b = host
        val d = secondary
        val c = primary
        return when(caseIndex) {
            0 -> {
                val modifier = b as ModifierChain
                val list = c as List<*>
                val function = d as Function1<Any?, Unit>
                val composer = first as ComposerHandle
                // The constant given to updateChangedFlags differs from case to case and stays
                // paired with the function that case calls; it is computed again on each call.
                val p: Int = ComposeSupport.updateChangedFlags(7)
                ListContent.ItemList(modifier, list, function, composer, p)

                done
            }
            // Branches are not in numeric order, so find a case by its label rather than by its
            // position.
            16 -> {
                val activity = b as ManageActivity
                val manageState = c as ManageState
                val manageActions = d as ManageActions
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                // The captured activity is the receiver of this call; the state and actions are
                // passed alongside the composer.
                activity.q(manageState, manageActions, composer, p)

                done
            }
            15 -> {
                // All three fields hold callbacks here; with the three-function constructor,
                // secondary is passed first, then host, then primary.
                val function = d as Function1<Any?, Unit>
                val function1 = b as Function1<Any?, Unit>
                val function2 = c as Function1<Any?, Unit>
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                ScreenContent.ActionButtons(function, function1, function2, composer, p)

                done
            }

            14 -> {
                val s = b as String

                val fieldState = c as FieldState
                val function = d as Function1<Any?, Unit>
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                ScreenContent.InputField(s, fieldState, function, composer, p)

                done
            }
            13 -> {

                // Built by the ItemModel constructor, which puts the item in primary and the
                // modifier in host.
                val item = c as ItemModel
                val modifier = b as ModifierChain
                val function = d as Function0<Unit>
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                FormContent.ClickableItem(item, modifier, function, composer, p)

                done
            }
            12 -> {
                val dialog = b as DialogModel
                val function = c as Function0<Unit>
                val function1 = d as Function0<Unit>

                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                ControlContent.DialogButtons(dialog, function, function1, composer,  p)

                done
            }
            11 -> {
                val slider = b as SliderModel
                // The callback comes from secondary and the range from primary, the slots the
                // slider constructor fills.
                val function = d as Function1<Float, Unit>
                val range = c as SliderRange
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                ControlContent.SliderControl(slider, function, range, composer, p)

                done
            }
            10 -> {
                val startSlot = c as ComposableSlot
                val endSlot = d as ComposableSlot
                val modifier = b as ModifierChain
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(55)
                // TwoSlotLayout takes the flags first and the modifier last, so its argument order
                // differs from the other composable calls.
                SlotContent.TwoSlotLayout(p, startSlot, endSlot, composer, modifier)

                done
            }
            9 -> {

                val grid = b as GridModel
                val list = c as List<*>
                val function = d as Function1<Any?, Unit>
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)

                GridContent.ItemGrid(grid, list, function, composer, p)

                done
            }
            8 -> {
                val options = c as OptionGroup
                val function = d as Function1<Any?, Unit>
                val modifier = b as ModifierChain
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)

                ScreenContent.OptionSelector(options, function, modifier, composer, p)
                done
            }
            7 -> {
                val banner = b as BannerModel
                val s = c as String
                val function = d as Function0<Unit>
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(7)
                BannerContent.Banner(banner, s, function, composer, p)

                done
            }
            6 -> {
                val card = b as CardModel
                val rowStyle = c as RowStyle
                // secondary may hold null; the nullable cast lets it through unchanged.
                val input = d as Int?
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                FormContent.CardRow(card, rowStyle, input, composer, p)

                done
            }
            5 -> {

                val row = b as RowModel
                val rowStyle = c as RowStyle
                val s = d as String
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)
                FormContent.LabeledRow(row, rowStyle, s, composer, p)

                done
            }
            4 -> {

                val card = b as CardModel
                val cardStyle = c as CardStyle
                val input = d as Int?
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(3073)
                FormContent.CardItem(card, cardStyle, input, composer, p)
                done
            }
            3 -> {
                val modifier = b as ModifierChain
                val header = c as HeaderSpec
                val content = d as ComposableSlot
                val composer = first as ComposerHandle
                val p = ComposeSupport.updateChangedFlags(385)
                ComposeSupport.SectionLayout(modifier, header, content, composer, p)

                done
            }
            2 -> {
                val activity = b as AddressElementActivity
                val navigationState = c as NavigationState
                val sheetState = d as SheetState
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(9)

                activity.k(navigationState, sheetState, composer, p)

                done
            }
            1 -> {

                // Case 1 writes straight into form.fieldValues and then records whether the edited
                // values still equal the starting ones.
                val form = b as FormValues

                val m = form.fieldValues

                // The observer and the initial-value map may both be null.
                val observer = c as KeyedSink?

                val map = d as Map<*, *>?
                val overrideSchema = first as String?
                val entries = second as List<*>

                // A non-null override is written to the SCHEMA entry before the entry list is
                // applied, so a list entry with the same key replaces the override.
                if (overrideSchema != null) {
                    m[ElementKey.SCHEMA] = overrideSchema
                }


                // Each list element must be a PairEntry whose first is an ElementKey and whose
                // second is a FieldValue; only the unwrapped value is stored, and when two entries
                // share a key, toMap keeps the later one.
                m.putAll(entries.map {
                    val entry = it as PairEntry<*, *>
                    (entry.first as ElementKey) to (entry.second as FieldValue).value
                }.toMap())

                // True when every current value equals the initial one (missing initial values count as "")
                val allMatch = m.all { (key, value) -> map?.get(key) ?: "" == value }

                // The match result is stored on the form whether or not an observer is present.
                form.matchesInitial = allMatch
                if (observer != null) {
                    val key = observer.key
                    // The one-entry map is read back with the key it was built from, so the lookup
                    // yields "true" or "false" and the emit runs whenever an observer exists.
                    val isLoadedKey = mapOf(key to allMatch.toString())[key]
                    if (isLoadedKey != null) {
                        observer.sink.emit(isLoadedKey)
                    }
                } else {
                    // With no observer this branch returns null instead of UnitValue.INSTANCE,
                    // although the form has already been updated.
                    return null
                }

                done
            }
            20 -> {

                val sheet = b as SpotInfoSheet
                val status = c as SpotStatus
                val pic = d as SpotPicture
                // gains come from second and may be null; the first argument is not read in this
                // case.
                val gains = second as UserStatsUtils.Gains?

                if (sheet.isAdded && !sheet.isStateSaved && gains != null) {
                    // The isAdded and isStateSaved checks guard requireActivity, which throws when
                    // the sheet has no activity; without gains the challenge step is skipped.
                    val activity = sheet.requireActivity()
                    ChallengesUtils.onChallengeCompleted(activity, gains)
                }

                // Tracking runs whether or not the challenge step ran.
                TrackHelper.spotPictureAdded(status, pic.type)

                done
            }
            19 -> {

                val status = b as StatusModel
                val statusStyle = c as StatusStyle
                val statusActions = d as StatusActions
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(9)

                ScreenContent.StatusPanel(status, statusStyle, statusActions, composer, p)

                done
            }
            18 -> {

                val s = b as String
                val function = c as Function0<Unit>
                val function1 = d as Function0<Unit>
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)

                DialogContent.ConfirmDialog(p, composer, s, function, function1)

                done
            }

            17 -> {

                val s = b as String
                val s1 = c as String
                val function = d as Function0<Unit>
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(1)

                AppFunctions.TitleRow(s, s1, function, composer, p)

                done
            }
            21 -> {

                val s = b as String
                val s1 = c as String
                val detailStyle = d as DetailStyle
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(513)

                TextContent.DetailText(s, s1, detailStyle, composer, p)

                done
            }

            else -> {
                // Catch-all for any index without its own branch; it expects a SheetModel in
                // primary, a SheetLayout in secondary and a ModifierChain in host.
                val sheetModel = c as SheetModel
                val sheetLayout = d as SheetLayout
                val modifier = b as ModifierChain
                val composer = first as ComposerHandle
                val p: Int = ComposeSupport.updateChangedFlags(433)
                SheetContent.SheetBody(sheetModel, sheetLayout, modifier, composer,  p)

                done
            }
        }
    }

    /**
     * caseIndex is stored as given and not checked, so an unknown value silently selects the
     * sheet-body branch.
     */
    constructor(flags: Int, caseIndex: Int, host: Any?, primary: Any?, secondary: Any?) {
        this.caseIndex = caseIndex
        this.host = host
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Always selects branch 13, the clickable item.
     */
    constructor(primary: ItemModel, host: ModifierChain, secondary: Function0<*>, flags: Int) {
        caseIndex = 13
        this.primary = primary
        this.host = host
        this.secondary = secondary
    }

    /**
     * Narrows host to ModifierChain, which matches the cases that read b as a modifier (0, 3, 8,
     * 10, 13 and the catch-all); the caller still picks the index.
     */
    constructor(primary: Any?, secondary: Any?, host: ModifierChain, flags: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.primary = primary
        this.secondary = secondary
        this.host = host
    }

    /**
     * Takes the fields in host, primary, secondary order, with the index chosen by the caller.
     */
    constructor(host: Any?, primary: Any?, secondary: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.host = host
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Always selects branch 15; see that branch for the order in which the three callbacks are
     * passed on.
     */
    constructor(secondary: Function1<*, *>, host: Function1<*, *>, primary: Function1<*, *>, flags: Int) {
        caseIndex = 15
        this.secondary = secondary
        this.host = host
        this.primary = primary
    }
}

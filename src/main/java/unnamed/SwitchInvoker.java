/*
 * Packs up to four captured objects plus an int into one two-argument function whose invoke()
 * picks a forwarding call by kind. The first two constructors fix kind to 2 and 3. The other two
 * take kind as a parameter, and the seven-argument one stores its second to fourth objects in
 * arg2, arg3 and arg1 rather than arg1 to arg3. For every kind except 2, invoke() treats its first
 * argument as a Composer, reads its second as a Number and discards the value, then passes the
 * fields, the Composer and a flag word derived from flags to one rendering call. Kind 2 instead
 * uploads pictures and records a tracking event.
 */
package unnamed;

import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.EditRulesFragment;
import com.welsaza.android.util.SpotInfoUtils;
import com.welsaza.android.util.UserStatsUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchInvoker implements Function2 {
    /**
     * Flag word handed on through ChangedFlags.changedFlags in the rendering kinds; in kind 2 it
     * holds the list index instead, and uploading resumes at flags + 1.
     */
    public final int flags;
    /**
     * The four object fields hold different types depending on kind and on the constructor used,
     * so invoke() casts them per branch, and a mismatch raises ClassCastException.
     */
    public final Object arg1;
    public final Object arg3;
    public final Object arg2;
    public final Object arg0;
    // Selects which call invoke() forwards the captured arguments to.
    public final int kind;

    /**
     * Kind 2 constructor: the index goes into flags and the captured gains into arg2, which
     * invoke() prefers over the gains passed at call time.
     */
    public SwitchInvoker(final EditRulesFragment fragment, final List list, final int index, final UserStatsUtils.Gains gains, final SpotPicture picture) {
        this.kind = 2;
        this.arg0 = fragment;
        this.arg1 = list;
        this.flags = index;
        this.arg2 = gains;
        this.arg3 = picture;
    }

    /**
     * Kind 3 constructor; style is stored in arg3 and onToggle in arg2, matching the casts in case
     * 3.
     */
    public SwitchInvoker(final Boolean checked, final Object value, final ToggleStyle style, final Function1 onToggle, final int flags) {
        this.kind = 3;
        this.arg0 = checked;
        this.arg1 = value;
        this.arg3 = style;
        this.arg2 = onToggle;
        this.flags = flags;
    }

    /**
     * Keeps argument order (o to arg0, o2 to arg1, o3 to arg2, o4 to arg3); kind is not checked,
     * so any value outside 0 to 7 reaches the default branch.
     */
    public SwitchInvoker(final Object o, final Object o2, final Object o3, final Object o4, final int i, final int kind) {
        this.kind = kind;
        this.arg0 = o;
        this.arg1 = o2;
        this.arg2 = o3;
        this.arg3 = o4;
        this.flags = i;
    }

    /**
     * The boolean only selects this overload and is not stored; the objects are rotated so that o2
     * lands in arg2, o3 in arg3 and o4 in arg1.
     */
    public SwitchInvoker(final Object o, final Object o2, final Object o3, final Object o4, final int i, final int kind, final boolean b) {
        this.kind = kind;
        this.arg0 = o;
        this.arg2 = o2;
        this.arg3 = o3;
        this.arg1 = o4;
        this.flags = i;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Exactly one branch runs per call, and each returns Unit.INSTANCE.
        switch (this.kind) {
            // Handles every kind not listed below: arg0 is the sheet state, arg2 and arg3 the two
            // callbacks, and arg1 the dismiss action.
            default: {
                final BottomSheetState state = (BottomSheetState) this.arg0;
                final Function1 slider = (Function1) this.arg2;
                final Function1 variant = (Function1) this.arg3;
                final Function0 onDismiss = (Function0) this.arg1;
                final Composer composer = (Composer) o;
                ((Number) o2).intValue();
                final BottomSheetState state2 = state;
                final Function1 slider2 = slider;
                final Function1 variant2 = variant;
                final int flags = this.flags;
                final Function0 onDismiss2 = onDismiss;
                // The lowest bit is forced on before conversion, so for flags 0x6 the value 0x7 is
                // passed to changedFlags; the other rendering branches except case 1 do the same.
                int changedFlags = ChangedFlags.changedFlags(flags | 0x1);
                Picker.picker(state2, slider2, variant2, onDismiss2, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                final Object arg0 = this.arg0;
                final Modifier2 androidLogging = (Modifier2) this.arg1;
                final Function1 onStateChanged = (Function1) this.arg2;
                final Function1 onKeyChanged = (Function1) this.arg3;
                final Composer composer2 = (Composer) o;
                Database$Companion companion;
                // arg0 is cast to Database$Companion and passed through several locals unchanged;
                // only the final cast value reaches Database.create.
                final Object o3 = companion = (Database$Companion) arg0;
                final Modifier2 modifier2 = androidLogging;
                final Function1 onStateChangedCopy = onStateChanged;
                final Function1 onKeyChanged2 = onKeyChanged;
                final int flags3 = this.flags;
                ((Number) o2).intValue();
                companion = (Database$Companion) o3;
                final Modifier2 androidLogging2 = modifier2;
                final Function1 onStateChanged2 = onStateChangedCopy;
                final Function1 onKeyChanged3 = onKeyChanged2;
                final int flags2 = flags3;
                companion = (Database$Companion) companion;
                final Modifier2 androidLogging3 = androidLogging2;
                final Function1 onStateChanged3 = onStateChanged2;
                final Function1 onKeyChanged4 = onKeyChanged3;
                int changedFlags = ChangedFlags.changedFlags(flags2 | 0x1);
                Database.create((Database$Companion) companion, androidLogging3, onStateChanged3, onKeyChanged4, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final PanelScope scope = (PanelScope) this.arg0;
                final Composer composer3 = (Composer) o;
                ((Number) o2).intValue();
                final Object first = this.arg1;
                final Object second = this.arg2;
                final Object arg3 = this.arg3;
                final PanelScope scope2 = scope;
                final Object first2 = first;
                final Object second2 = second;
                final Object o4 = arg3;
                final int flags4 = this.flags;
                // Unlike the other branches, the lowest bit is set on the result of changedFlags
                // rather than on flags beforehand; for flags 0x6 this passes changedFlags(0x6) |
                // 0x1.
                int changedFlags = ChangedFlags.changedFlags(flags4) | 0x1;
                // The call is made on the captured scope object itself, with arg1 to arg3 passed
                // unchanged.
                scope2.apply(first2, second2, o4, composer3, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                final EditRulesFragment fragment = (EditRulesFragment) this.arg0;
                final int flags5 = this.flags;
                // Here o is ignored, and o2 is the gains supplied at call time, used only when the
                // captured gains in arg2 is null.
                final UserStatsUtils.Gains gains = (UserStatsUtils.Gains) o2;
                final List list = (List) this.arg1;
                final UserStatsUtils.Gains gains2 = (UserStatsUtils.Gains) this.arg2;
                final SpotPicture picture = (SpotPicture) this.arg3;
                final EditRulesCompanion companion = EditRulesFragment.Companion;
                // Upload restarts at the element after the captured index: with flags 0 it starts
                // at element 1, with flags 2 at element 3.
                fragment.uploadPicturesFrom(list, flags5 + 1, gains2 == null ? gains : gains2);
                final TrackHelper instance = TrackHelper.INSTANCE;
                // requireResult is applied to the fragment's spot info state before its status is
                // read; the comment text is sent only when the captured index is 0, otherwise
                // null.
                instance.spotPictureAdded(QueryStateKt.requireResult(SpotInfoUtils.INSTANCE.getSpotInfoState(fragment)).getStatus(),
                        picture.getType(),
                        flags5 == 0 ? fragment.getBinding().commentsEditText.getText().toString() : null);
                return Unit.INSTANCE;
            }
            case 3: {
                final Boolean b = (Boolean) this.arg0;
                final Composer composer4 = (Composer) o;
                ((Number) o2).intValue();
                final Object value = this.arg1;
                final ToggleStyle style = (ToggleStyle) this.arg3;
                final Function1 onToggle = (Function1) this.arg2;
                final Boolean o5 = b;
                final Object o6 = value;
                final ToggleStyle o7 = style;
                final Function1 onToggle2 = onToggle;
                final int flags6 = this.flags;
                int changedFlags = ChangedFlags.changedFlags(flags6 | 0x1);
                // Value and style are passed in arg1, arg3 order, while onToggle comes from arg2
                // as the kind 3 constructor stored it.
                Switches.access$Toggle(o5, o6, o7, onToggle2, composer4, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                final Buttons$Variant buttons$Variant = (Buttons$Variant) this.arg0;
                final Composer composer5 = (Composer) o;
                ((Number) o2).intValue();
                final Modifier2 modifier = (Modifier2) this.arg1;
                final String label = (String) this.arg2;
                final Function0 onClick = (Function0) this.arg3;
                final Buttons$Variant variant3 = buttons$Variant;
                final Modifier2 modifier2 = modifier;
                final String label2 = label;
                final Function0 onClick2 = onClick;
                final int flags7 = this.flags;
                int changedFlags = ChangedFlags.changedFlags(flags7 | 0x1);
                // The label is passed before the modifier, so arg2 and arg3 precede arg1 in this
                // call.
                Buttons.button(variant3, label2, onClick2, modifier2, composer5, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                final String s2 = (String) this.arg0;
                final String s3 = (String) this.arg1;
                final Composer composer6 = (Composer) o;
                ((Number) o2).intValue();
                final Function0 primaryAction = (Function0) this.arg2;
                final Function0 secondaryAction = (Function0) this.arg3;
                final String s4 = s2;
                final String s5 = s3;
                final Function0 primaryAction2 = primaryAction;
                final Function0 secondaryAction2 = secondaryAction;
                final int flags8 = this.flags;
                int changedFlags = ChangedFlags.changedFlags(flags8 | 0x1);
                // Both strings go first, followed by the two actions from arg2 and arg3.
                Buttons.textButton(s4, s5, primaryAction2, secondaryAction2, composer6, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                final PanelScope scope = (PanelScope) this.arg0;
                final String title = (String) this.arg2;
                final String subtitle = (String) this.arg3;
                final Modifier2 modifier3 = (Modifier2) this.arg1;
                final Composer composer7 = (Composer) o;
                ((Number) o2).intValue();
                final int flags9 = this.flags;
                int changedFlags = ChangedFlags.changedFlags(flags9 | 0x1);
                // The modifier from arg1 comes after the title and subtitle taken from arg2 and
                // arg3.
                Snippets.access$dropDownPanel(scope, title, subtitle, modifier3, composer7, changedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                final String item = (String) this.arg0;
                final Composer composer8 = (Composer) o;
                ((Number) o2).intValue();
                final String s6 = (String) this.arg1;
                final String s7 = (String) this.arg2;
                final String s8 = (String) this.arg3;
                final String item2 = item;
                final String s9 = s6;
                final String s10 = s7;
                final String s11 = s8;
                final int flag = this.flags;
                int changedFlags = ChangedFlags.changedFlags(flag | 0x1);
                // All four captured fields are read as strings and passed in field order, arg0 to
                // arg3.
                Snippets.access$dropDownPanelItem(item2, s9, s10, s11, composer8, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}

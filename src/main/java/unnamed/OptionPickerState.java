/*
 * Keeps the selection of a single-choice option picker as observable flows. The selected index
 * lives in indexState, and the flows for the selected option, the enabled state and indexFlow are
 * all mapped or combined from it. setToken resolves a text token to an option and then to its
 * index, and setSelectedIndex writes that index, falling back to defaultIndex.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class OptionPickerState implements AuthStateSource, SelectionHost, ValueHost {

    public final OptionSource source;
    public final List options;
    public final boolean nullable;
    public final Integer defaultIndex;
    public final MutableValueFlow enabledState;
    public final MutableValueFlow indexState;
    public final MutableValueFlow selectedIndex;
    public final MutableValueFlow valueState;
    public final DerivedFlow selectedIndexFlow;
    public final DerivedFlow enabledFlow;
    public final DerivedFlow indexFlow;
    public final boolean dismissible;

    public OptionPickerState(OptionSource source, String str) {
        this.source = source;
        this.options = source.getOptions();
        this.nullable = source.isNullable();
        SelectionKind k = source.getSelectionKind();
        Integer valueOf = 0;
        // The first option is preselected unless the selection kind opts out of it
        this.defaultIndex = k instanceof FullSelectionState && !((FullSelectionState) k).selectsFirstOptionAsDefault ? null : valueOf;
        this.enabledState = ValueFlows.mutable(Boolean.FALSE);
        this.indexState = ValueFlows.mutable(defaultIndex);
        // selectedIndex is the same object as indexState, so every write made through
        // setSelectedIndex reaches all flows derived from selectedIndex.
        this.selectedIndex = indexState;
        this.valueState = ValueFlows.mutable(source.getInitialValue());
        FlowOperators.map(selectedIndex, new IndexedStringLookup(this, 0));
        this.selectedIndexFlow = FlowOperators.map(selectedIndex, new IndexedStringLookup(this, 1));
        this.enabledFlow = FlowOperators.combine(enabledState, selectedIndex, new CombineLambda(19));
        this.indexFlow = FlowOperators.combine(FlowOperators.map(selectedIndex, new DispatchLambda3(3)), selectedIndexFlow, new CombineLambda(20));
        this.dismissible = source.getSelectionKind() instanceof DismissibleSelectionKind;
        // The token is applied only after every flow is built, because setToken writes into
        // indexState through setSelectedIndex.
        if (str != null) {
            setToken(str);
        }
    }

    @Override
    public void setEnabled(boolean z) {
        ParcelUtils.update(z, enabledState, null);
    }

    @Override
    public ValueFlow getEnabledFlow() {
        return enabledFlow;
    }

    @Override
    public void Content(boolean z, FilterListener filterListener, Modifier2 modifier2, Set set, ContentScope contentScope, GroupComposer composer, int i) {
        composer.beginGroup(-1878756385);
        // The flags passed on are rebuilt from i: bits 16 to 18 move to bits 1 to 3, bits 1 to 3
        // move to bits 4 to 6, and bits 7 to 9 are kept in place.
        SpotUtils.renderOptionPicker(this, z, modifier2, false, composer, ((i >> 15) & 14) | ((i << 3) & 112) | (i & 896));
        composer.finishGroup(false);
    }

    @Override
    public ValueFlow getAnswers() {
        throw null;
    }

    @Override
    public ValueFlow getErrors() {
        return indexFlow;
    }

    @Override
    public void setToken(String str) {
        String l = source.resolveOption(str);
        // indexOf returns -1 when the resolved option is not in the list. With options [a, b] and
        // an unknown token, the index becomes null and then defaultIndex, so the picker returns to
        // the first option or to no selection.
        Integer valueOf = Integer.valueOf(options.indexOf(l));
        if (valueOf.intValue() == -1) {
            valueOf = null;
        }
        if (valueOf == null) {
            valueOf = defaultIndex;
        }
        setSelectedIndex(valueOf);
    }

    public final void setSelectedIndex(Integer num) {
        MutableValueFlow stateFlow = indexState;
        if (num != null) {
            // Indices past the end of the options are ignored
            if (num.intValue() < options.size()) {
                stateFlow.updateState(null, num);
            }
            return;
        }
        // A null index resets the state to defaultIndex, which is itself null when the selection
        // kind opts out of a default.
        stateFlow.setValue(defaultIndex);
    }
}

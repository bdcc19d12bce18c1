/*
 * Lays out the view model's action content in a column, followed by a vertical spacer of 16, and
 * reports the view model's toggle and flow state to the section base class. content() opens a
 * keyed group, builds or reuses the column node, and pushes the layout policy, locals, composite
 * hash and modifier into that node before drawing the children.
 */
package unnamed;

public final class ComposableContent extends ContentSection {
	public final BooleanAction viewModel;

	public ComposableContent(BooleanAction viewModel) {
		super();
		this.viewModel = viewModel;
	}

	@Override
	public final void content(Composer restartGroup) {
		restartGroup.startGroup(1472404668);
		ColumnPolicy policy = ColumnLayouts.policy(CommonUtils.TOP_ARRANGEMENT, Alignments.START, restartGroup, 0);
		int hash = CompositeKeys.currentHash(restartGroup);
		LocalsMap locals = restartGroup.currentLocals();
		ComposeModifiers modifier = ComposeModifiers.EMPTY;
		ModifierChain chain = ModifierMaterializer.materialize(restartGroup, modifier);
		Shape factory = NodeSetters.CONSTRUCTOR;
		restartGroup.startNode();
		// While the composer is inserting, a fresh node is built from the constructor factory;
		// otherwise the node already at this position is reused.
		if (restartGroup.inserting) {
			restartGroup.createNode(factory);
		} else {
			restartGroup.useNode();
		}

		ComposerUtils.applyUpdate(restartGroup, NodeSetters.SET_POLICY, policy);
		ComposerUtils.applyUpdate(restartGroup, NodeSetters.SET_LOCALS, locals);
		HashSetter hashSetter = NodeSetters.SET_HASH;
		// The hash is written only on insert or when it differs from the remembered value.
		if (restartGroup.inserting || !Equality.matches(restartGroup.rememberedValue(), hash)) {
			ComposerHelper.updateHash(hash, restartGroup, hash, hashSetter);
		}

		ComposerUtils.applyUpdate(restartGroup, NodeSetters.SET_MODIFIER, chain);
		ActionContent.render(this.viewModel, modifier, restartGroup, 48);
		Spacing.verticalSpacer(16.0F, restartGroup, 6, 0);
		// The two endGroup calls close the node and the keyed group in reverse order of opening.
		restartGroup.endGroup(true);
		restartGroup.endGroup(false);
	}

	@Override
	public final boolean isChecked() {
		// Reads the current toggle state from the supplier on each call, so the result follows the
		// latest state.
		return ((ToggleState) this.viewModel.stateSource.supplier.invoke()).selection.checked;
	}

	@Override
	public final ObservedState primaryState() {
		return CommonUtils.collectAsState(this.viewModel.primaryFlow);
	}

	@Override
	public final ObservedState secondaryState() {
		return CommonUtils.collectAsState(this.viewModel.secondaryFlow);
	}
}

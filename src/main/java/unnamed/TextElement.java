/*
 * Modifier node that reports its text to semantics. It merges children's semantics, never clears
 * them and never affects bounds. Because text is mutable, the next applySemantics call reports the
 * latest value.
 */
package unnamed;

public final class TextElement extends ModifierNodeBase implements SemanticsProvider {
	public String text;

	@Override
	public final boolean clearsChildren() {
		return false;
	}

	@Override
	public final boolean mergesChildren() {
		return true;
	}

	@Override
	public final boolean affectsBounds() {
		return false;
	}

	@Override
	public final void applySemantics(SemanticsReceiver into) {
		SemanticsHelper.setText(into, this.text);
	}
}

/*
 * SVG group element whose getName always returns the tag defs.
 */
package unnamed;

public final class DefsElement extends VectorGroup implements SvgElement {
	@Override
	public final String getName() {
		return "defs";
	}
}

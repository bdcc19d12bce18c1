/*
 * Holds one shared default state and one default flow, each built once from a factory.
 */
package unnamed;

public abstract class Defaults4 {
	public static final ProducedState defaultState = new ProducedState(Shape.STATE_FACTORY);
	public static final FunctionBackedFlow defaultFlow = new FunctionBackedFlow(Shape.FLOW_FACTORY);
}

/*
 * Lookup function with a single shared instance built from counts 0, 1 and 1. Evaluation treats
 * the first argument as an identifier name and, only when the trace context has a hierarchy, looks
 * that name up in it.
 */
package unnamed;

public final class ValueLookupFunction extends LookupFunctionBase {
	public static final ValueLookupFunction PROPERTIES = new ValueLookupFunction(0, 1, 1);

	@Override
	public final void evaluate(ExpressionNode identifierExpression, ParentNode parent, IndexTable types,
			TraceContext traceCallback, EntryCollector result) {
		IdentifierName identifierName = (IdentifierName) identifierExpression.argument(0);
		FontCacheLoader hierarchyOps = (FontCacheLoader) traceCallback.hierarchy;
		if (hierarchyOps != null) {
			HierarchyInfo info = (HierarchyInfo) hierarchyOps.lookup(identifierName);
		}
	}

	/**
	 * Passes the three counts unchanged to the base constructor.
	 */
	public ValueLookupFunction(int arity, int minArity, int maxArity) {
		super(arity, minArity, maxArity);
	}
}

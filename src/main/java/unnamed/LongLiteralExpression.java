/*
 * Literal holding a long that resolves to the module's built-in LONG primitive type and prints 5
 * as "5.toLong()".
 */
package unnamed;

public final class LongLiteralExpression extends LiteralValue {
    public LongLiteralExpression(long value) {
        super(value);
    }

    @Override
    public final TypeRef resolveType(ModuleScope module) {
        // These getClass calls act as null checks, throwing NullPointerException for a null module
        // or null built-ins.
        module.getClass();
        BuiltInTypes builtIns = module.builtIns();
        builtIns.getClass();
        return builtIns.primitiveType(PrimitiveKind.LONG);
    }

    @Override
    public final String toString() {
        return ((Number) this.value).longValue() + ".toLong()";
    }
}

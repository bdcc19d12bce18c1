/*
 * Constant wrapper whose kind is set by the constructor overload used, and which picks both the
 * primitive type it resolves to and how it prints. Kind 0 (the Object overload) resolves to
 * BOOLEAN, kind 1 (double) to DOUBLE, and kind 2 (float) to FLOAT.
 */
package unnamed;

public final class ConvertibleValue extends WrappedConstant {
    public final int kind;

    @Override
    public final Node resolveType(TypeModule module) {
        // Any kind other than 0 or 1 resolves to FLOAT; each case throws NullPointerException for
        // a null module or a null built-ins library.
        switch (kind) {
            case 0:
                module.getClass();
                TypeLibrary builtIns = module.getBuiltIns();
                builtIns.getClass();
                return (builtIns).primitiveType(PrimitiveKind.BOOLEAN);
            case 1:
                module.getClass();
                TypeLibrary builtIns2 = module.getBuiltIns();
                builtIns2.getClass();
                return (builtIns2).primitiveType(PrimitiveKind.DOUBLE);
            default:
                module.getClass();
                TypeLibrary builtIns3 = module.getBuiltIns();
                builtIns3.getClass();
                return (builtIns3).primitiveType(PrimitiveKind.FLOAT);
        }
    }

    @Override
    public String toString() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 1:
                return ((Number) obj).doubleValue() + ".toDouble()";
            case 2:
                return ((Number) obj).floatValue() + ".toFloat()";
            default:
                return super.toString();
        }
    }

    public ConvertibleValue(Object obj) {
        super(obj);
        this.kind = 0;
    }

    public ConvertibleValue(double d) {
        super(d);
        this.kind = 1;
    }

    public ConvertibleValue(float f) {
        super(f);
        this.kind = 2;
    }

}

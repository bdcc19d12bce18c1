/*
 * Packs thirty one-argument functions into one Function1 class. Each public constant is built once
 * in the static block with its own kind from 0 to 29, and invoke switches on that kind to decide
 * how to treat the argument. Kinds 4, 5 and 6 are operator checks on a function model that return
 * null when the function passes and an explanatory message when it fails. Most other kinds are
 * small projections, such as reading a modifier, a type, a name or a type argument list, or
 * converting a Java class or type into a model value. The argument's runtime type must match what
 * its kind casts to.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ReflectionCheck implements Function1 {
    public static final ReflectionCheck ALWAYS_TRUE;
    public static final ReflectionCheck BOOLEAN_TYPE;
    public static final ReflectionCheck CLASS_TO_JAVA_TYPE;
    public static final ReflectionCheck COLLECTION_GETTER;
    public static final ReflectionCheck DESCRIPTOR_CAST;
    public static final ReflectionCheck DESCRIPTOR_VALUE;
    public static final ReflectionCheck DESCRIPTOR_VALUE_2;
    public static final ReflectionCheck DESCRIPTOR_WRAP;
    public static final ReflectionCheck EMPTY_NAME_CHECK;
    public static final ReflectionCheck EQUALS_OVERRIDE_CHECK;
    public static final ReflectionCheck FIELD_ACCESSOR;
    public static final ReflectionCheck IDENTITY_STRING;
    public static final ReflectionCheck INT_TYPE;
    public static final ReflectionCheck IS_BOOLEAN_NAME;
    public static final ReflectionCheck IS_SYNTHETIC;
    public static final ReflectionCheck LAST_PARAM_DEFAULT_CHECK;
    public static final ReflectionCheck LONG_BOXING;
    public static final ReflectionCheck NAME_TYPE_STRING;
    public static final ReflectionCheck OWNER_TYPE;
    public static final ReflectionCheck PROPERTY_TYPE;
    public static final ReflectionCheck QUALIFIED_NAME;
    public static final ReflectionCheck RAW_PREFIX;
    public static final ReflectionCheck RECEIVER_CHECK;
    public static final ReflectionCheck RETURN_TYPE;
    public static final ReflectionCheck SET_FLAG;
    public static final ReflectionCheck SIMPLE_NAME;
    public static final ReflectionCheck STATIC_CHECK;
    public static final ReflectionCheck TYPE_ARGUMENTS;
    public static final ReflectionCheck TYPE_SIGNATURE;
    public static final ReflectionCheck UNIT_TYPE;
    /**
     * Fixed at construction and read on every invoke.
     */
    public final int kind;

    static {
        ReflectionCheck reflectionCheck = new ReflectionCheck(0);
        STATIC_CHECK = reflectionCheck;
        reflectionCheck = new ReflectionCheck(1);
        COLLECTION_GETTER = reflectionCheck;
        ReflectionCheck reflectionCheck2 = new ReflectionCheck(2);
        DESCRIPTOR_CAST = reflectionCheck2;
        ReflectionCheck reflectionCheck3 = new ReflectionCheck(3);
        ALWAYS_TRUE = reflectionCheck3;
        ReflectionCheck reflectionCheck4 = new ReflectionCheck(4);
        LAST_PARAM_DEFAULT_CHECK = reflectionCheck4;
        ReflectionCheck reflectionCheck5 = new ReflectionCheck(5);
        EQUALS_OVERRIDE_CHECK = reflectionCheck5;
        ReflectionCheck reflectionCheck6 = new ReflectionCheck(6);
        RECEIVER_CHECK = reflectionCheck6;
        ReflectionCheck reflectionCheck7 = new ReflectionCheck(7);
        FIELD_ACCESSOR = reflectionCheck7;
        // Kinds are not assigned in field order here. OWNER_TYPE gets 9 and RAW_PREFIX gets 8,
        // which matches the switch branches that take a ParameterizedType and a String.
        ReflectionCheck reflectionCheck8 = new ReflectionCheck(9);
        OWNER_TYPE = reflectionCheck8;
        ReflectionCheck reflectionCheck9 = new ReflectionCheck(10);
        TYPE_ARGUMENTS = reflectionCheck9;
        ReflectionCheck reflectionCheck10 = new ReflectionCheck(8);
        RAW_PREFIX = reflectionCheck10;
        ReflectionCheck reflectionCheck11 = new ReflectionCheck(11);
        EMPTY_NAME_CHECK = reflectionCheck11;
        ReflectionCheck reflectionCheck12 = new ReflectionCheck(12);
        SIMPLE_NAME = reflectionCheck12;
        ReflectionCheck reflectionCheck13 = new ReflectionCheck(13);
        NAME_TYPE_STRING = reflectionCheck13;
        ReflectionCheck reflectionCheck14 = new ReflectionCheck(14);
        DESCRIPTOR_VALUE = reflectionCheck14;
        ReflectionCheck reflectionCheck15 = new ReflectionCheck(15);
        DESCRIPTOR_VALUE_2 = reflectionCheck15;
        ReflectionCheck reflectionCheck16 = new ReflectionCheck(16);
        QUALIFIED_NAME = reflectionCheck16;
        ReflectionCheck reflectionCheck17 = new ReflectionCheck(17);
        IDENTITY_STRING = reflectionCheck17;
        ReflectionCheck reflectionCheck18 = new ReflectionCheck(18);
        BOOLEAN_TYPE = reflectionCheck18;
        ReflectionCheck reflectionCheck19 = new ReflectionCheck(19);
        INT_TYPE = reflectionCheck19;
        ReflectionCheck reflectionCheck20 = new ReflectionCheck(20);
        UNIT_TYPE = reflectionCheck20;
        ReflectionCheck reflectionCheck21 = new ReflectionCheck(21);
        CLASS_TO_JAVA_TYPE = reflectionCheck21;
        ReflectionCheck reflectionCheck22 = new ReflectionCheck(22);
        SET_FLAG = reflectionCheck22;
        ReflectionCheck reflectionCheck23 = new ReflectionCheck(23);
        LONG_BOXING = reflectionCheck23;
        ReflectionCheck reflectionCheck24 = new ReflectionCheck(24);
        DESCRIPTOR_WRAP = reflectionCheck24;
        ReflectionCheck reflectionCheck25 = new ReflectionCheck(25);
        PROPERTY_TYPE = reflectionCheck25;
        ReflectionCheck reflectionCheck26 = new ReflectionCheck(26);
        RETURN_TYPE = reflectionCheck26;
        ReflectionCheck reflectionCheck27 = new ReflectionCheck(27);
        IS_SYNTHETIC = reflectionCheck27;
        ReflectionCheck reflectionCheck28 = new ReflectionCheck(28);
        IS_BOOLEAN_NAME = reflectionCheck28;
        ReflectionCheck reflectionCheck29 = new ReflectionCheck(29);
        TYPE_SIGNATURE = reflectionCheck29;
    }

    public ReflectionCheck(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                ReflectMember member = (ReflectMember) o;
                int marker = ClassScopeHelper.marker;
                // Returns a boxed Boolean that is true when the reflected member's modifiers
                // include static.
                return Modifier.isStatic(member.getMember().getModifiers());
            }
            case 1: {
                LazyValue value = (LazyValue) o;
                int marker = ClassScopeHelper.marker;
                // Forces the lazy value and casts it to Collection, so the wrapped value must be a
                // collection or null.
                return (Collection) value.get();
            }
            case 2: {
                TypeModel type = (TypeModel) o;
                int marker = ClassScopeHelper.marker;
                ClassifierModel classifier = type.getTypeConstructor().getDeclaration();
                // Returns the declared classifier only if it is a class, for example null for a
                // type parameter's constructor.
                return classifier instanceof ClassModel ? (ClassModel) classifier : null;
            }
            case 3: {
                NameModel name = (NameModel) o;
                KindFilter filter = KindFilter.SHARED;
                // Returns TRUE for every name without inspecting it, as a filter that accepts
                // everything.
                return Boolean.TRUE;
            }
            case 4: {
                CallableModel callable = (FunctionModel) o;
                List checks = OperatorChecks.checks;
                List parameters = callable.getValueParameters();
                ParameterModel last = (ParameterModel) CollectionUtils.lastOrNull(parameters);
                // Fails (returns the message) when the function has no parameters, or when its
                // last parameter has a default value or a vararg type. It passes only when a last
                // parameter exists with neither.
                return last == null || DescriptorHelpers.hasDefaultValue(last) || last.varargType != null
                        ? "last parameter should not have a default value or be a vararg" : null;
            }
            case 5: {
                FunctionModel function = (FunctionModel) o;
                List checks = OperatorChecks.checks;
                // equals declared in Any itself or overriding one from Any is accepted
                DeclarationModel container = function.getContainingDeclaration();
                // Passes at once when the function is declared in the built-in Any class itself.
                if (container instanceof ClassModel) {
                    ClassModel classModel = (ClassModel) container;
                    NameModel builtinsName = BuiltinTypes.BUILTINS_NAME;
                    if (BuiltinTypes.isBuiltinClass(classModel, BuiltinNames.ANY)) {
                        return null;
                    }
                }
                Collection overridden = function.getOverridden();
                // Passes if any overridden function is declared in Any, so an equals that
                // overrides Any's through an intermediate class also passes when Any appears among
                // its overridden functions.
                for (Object item : overridden) {
                    FunctionModel overriddenFunction = (FunctionModel) item;
                    DeclarationModel overriddenContainer = overriddenFunction.getContainingDeclaration();
                    if (overriddenContainer instanceof ClassModel) {
                        ClassModel classModel = (ClassModel) overriddenContainer;
                        NameModel builtinsName = BuiltinTypes.BUILTINS_NAME;
                        if (BuiltinTypes.isBuiltinClass(classModel, BuiltinNames.ANY)) {
                            return null;
                        }
                    }
                }
                // an inline class may define equals taking its own underlying type
                DeclarationModel owner = function.getContainingDeclaration();
                ClassModel ownerClass;
                if (owner instanceof ClassModel) {
                    ownerClass = (ClassModel) owner;
                } else {
                    ownerClass = null;
                }
                // This path applies only to inline classes, and every condition must hold: the
                // name is equals, the return type is Boolean or Boolean?, there is exactly one
                // parameter whose non-null type is the owner's non-null default type, there are no
                // type parameters and there is no extension receiver.
                if (ownerClass != null) {
                    if (!InlineClassHelpers.isInlineClass(ownerClass)) {
                        ownerClass = null;
                    }
                    if (ownerClass != null) {
                        SimpleTypeModel defaultType = ownerClass.getDefaultType();
                        if (defaultType != null) {
                            UnwrappedTypeModel ownerType = TypeHelpers.makeNotNullable(defaultType);
                            if (ownerType != null) {
                                TypeModel returnType = function.getReturnType();
                                if (returnType != null && ObjectsUtil.areEqual(((NamedDeclaration) function).getName(), OperatorNameConstants.EQUALS)) {
                                    NameModel builtinsName = BuiltinTypes.BUILTINS_NAME;
                                    if ((BuiltinTypes.isTypeOf(returnType, BuiltinNames.BOOLEAN) || BuiltinTypes.isNullableBoolean(returnType)) && function.getValueParameters().size() == 1) {
                                        TypeModel parameterType = ((ParameterModel) function.getValueParameters().get(0)).getType();
                                        if (ObjectsUtil.areEqual(TypeHelpers.makeNotNullable(parameterType), ownerType) && function.getTypeParameters().isEmpty() && function.getExtensionReceiverParameter() == null) {
                                            return null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                StringBuilder builder = new StringBuilder("must override ''equals()'' in Any");
                DeclarationModel messageOwner = function.getContainingDeclaration();
                // The message grows a second alternative only for inline owners, and that
                // alternative shows the expected signature using the short renderer.
                if (InlineClassHelpers.isInlineClass(messageOwner)) {
                    TypeRenderer renderer = TypeRenderer.SHORT;
                    DeclarationModel inlineOwner = function.getContainingDeclaration();
                    SimpleTypeModel inlineType = ((ClassModel) inlineOwner).getDefaultType();
                    builder.append(" or define ''equals(other: " + renderer.renderType(TypeHelpers.makeNotNullable(inlineType)) + "): Boolean''");
                }
                return builder.toString();
            }
            case 6: {
                CallableModel callable = (FunctionModel) o;
                List checks = OperatorChecks.checks;
                // The dispatch receiver wins. The extension receiver is used only when there is no
                // dispatch receiver, and with neither the check fails.
                ReceiverParameterModel receiver = callable.getDispatchReceiverParameter();
                if (receiver == null) {
                    receiver = callable.getExtensionReceiverParameter();
                }
                boolean valid = false;
                if (receiver != null) {
                    TypeModel returnType = callable.getReturnType();
                    boolean subtype;
                    if (returnType != null) {
                        TypeModel receiverType = receiver.getType();
                        // Passes when the return type is a subtype of the receiver type. A null
                        // return type cannot pass by this route.
                        subtype = TypeChecker.DEFAULT.isSubtypeOf(returnType, receiverType);
                    } else {
                        subtype = false;
                    }
                    if (!subtype) {
                        // an expect class receiver may stand for an actual type alias of the
                        // return type
                        ReceiverValueModel value = receiver.getValue();
                        boolean aliasSubtype;
                        if (value instanceof ClassReceiverModel) {
                            ClassModel classModel = ((ClassReceiverModel) value).classModel;
                            // The alias route needs every step to succeed: the receiver value is a
                            // class receiver, the class is expect, a class id exists, the lookup
                            // finds a type alias, and the return type is a subtype of its expanded
                            // type.
                            if (classModel.isExpect()) {
                                ClassIdModel classId = DescriptorHelpers.getClassId(classModel);
                                if (classId != null) {
                                    ModuleModel module = ModuleHelpers.getModule(classModel);
                                    // Uses the expect class's own id; it only helps when that
                                    // id resolves to a type alias whose expanded type is a
                                    // supertype of the return type.
                                    ClassifierModel classifier = ClassLookup.findClassifier(module, classId);
                                    TypeAliasModel alias;
                                    if (classifier instanceof TypeAliasModel) {
                                        alias = (TypeAliasModel) classifier;
                                    } else {
                                        alias = null;
                                    }
                                    TypeModel aliasReturnType;
                                    if (alias != null && (aliasReturnType = callable.getReturnType()) != null) {
                                        SimpleTypeModel expandedType = alias.getExpandedType();
                                        aliasSubtype = TypeChecker.DEFAULT.isSubtypeOf(aliasReturnType, expandedType);
                                    } else {
                                        aliasSubtype = false;
                                    }
                                } else {
                                    aliasSubtype = false;
                                }
                            } else {
                                aliasSubtype = false;
                            }
                        } else {
                            aliasSubtype = false;
                        }
                        if (aliasSubtype) {
                            valid = true;
                        }
                    } else {
                        valid = true;
                    }
                }
                return !valid ? "receiver must be a supertype of the return type" : null;
            }
            case 7: {
                ValueHolder holder = (ValueHolder) o;
                // The holder must be a ValueHolderImpl at runtime. Its stored value is returned
                // directly.
                return ((ValueHolderImpl) holder).value;
            }
            case 8: {
                String s = (String) o;
                // Example: "List" becomes "(raw) List".
                return "(raw) ".concat(s);
            }
            case 9: {
                ParameterizedType type = (ParameterizedType) o;
                List classes = ReflectClassUtils.classes;
                Type ownerType = type.getOwnerType();
                // Returns the owner only when it is itself parameterized. A plain Class owner, or
                // no owner, gives null.
                return ownerType instanceof ParameterizedType ? (ParameterizedType) ownerType : null;
            }
            case 10: {
                ParameterizedType type = (ParameterizedType) o;
                List classes = ReflectClassUtils.classes;
                Type[] actualTypeArguments = type.getActualTypeArguments();
                // Puts the actual type arguments into a list. For Map<String, Integer> that list
                // holds String then Integer.
                return ArrayHelpers.toList(actualTypeArguments);
            }
            case 11:
                // True when Class.getSimpleName is empty, which the JDK returns for anonymous
                // classes.
                return ((Class) o).getSimpleName().length() == 0;
            case 12: {
                String simpleName = ((Class) o).getSimpleName();
                if (!NameModel.isValid(simpleName)) {
                    simpleName = null;
                }
                // Returns null when the simple name is not a valid name, and an identifier name
                // otherwise.
                return simpleName != null ? NameModel.identifier(simpleName) : null;
            }
            case 13: {
                ParameterInfo info = (ParameterInfo) o;
                StringBuilder builder = new StringBuilder();
                String name = info.getName();
                // Formats the parameter as "name: type" and uses "_" when the name is null, for
                // example "x: Int" or "_: Int".
                return builder.append(name == null ? "_" : name).append(": ").append(info.getType()).toString();
            }
            case 14: {
                ParameterInfo info = (ParameterInfo) o;
                // Converts the parameter's type into a Java Type. Kind 15 does the same.
                return TypeUtils.toJavaType(info.getType());
            }
            case 15: {
                ParameterInfo info = (ParameterInfo) o;
                return TypeUtils.toJavaType(info.getType());
            }
            case 16: {
                NameModel name = (NameModel) o;
                return NameRenderer.render(name);
            }
            case 17: {
                String s = (String) o;
                // Returns the string unchanged.
                return s;
            }
            case 18: {
                BuiltinTypes builtins = (BuiltinTypes) o;
                BooleanReturnCheck check = BooleanReturnCheck.INSTANCE;
                // Takes the built-ins instance and returns its Boolean primitive type. Kinds 19
                // and 20 do the same for Int and Unit.
                return builtins.getPrimitiveType(PrimitiveKind.BOOLEAN);
            }
            case 19: {
                BuiltinTypes builtins = (BuiltinTypes) o;
                IntReturnCheck check = IntReturnCheck.INSTANCE;
                return builtins.getPrimitiveType(PrimitiveKind.INT);
            }
            case 20: {
                BuiltinTypes builtins = (BuiltinTypes) o;
                UnitReturnCheck check = UnitReturnCheck.INSTANCE;
                return builtins.getUnitType();
            }
            case 21: {
                Class c = (Class) o;
                return ReflectClassUtils.classIdOf(c);
            }
            case 22: {
                PropertyReceiver receiver = (PropertyReceiver) o;
                DelegateProperty[] properties = PropertyKeys.delegatedProperties;
                PropertyKey key = KeyHolder.KEY;
                DelegateProperty property = PropertyKeys.delegatedProperties[0];
                // Sets the key to TRUE on the receiver and returns Unit, so its only effect is
                // this write.
                receiver.set(key, Boolean.TRUE);
                return UnitValue.INSTANCE;
            }
            case 23: {
                ColorValue color;
                // Input must be Boolean.FALSE or an Integer. FALSE maps to the default color, and
                // any other value is cast to Integer and converted to a color long.
                if (ObjectsUtil.areEqual(o, Boolean.FALSE)) {
                    long value = ColorValue.DEFAULT_VALUE;
                    color = new ColorValue(value);
                } else {
                    long value = ObjectsUtil.toColorLong((Integer) o);
                    color = new ColorValue(value);
                }
                return color;
            }
            case 24: {
                String s = (String) o;
                // A string of one character or none is returned unchanged. Longer strings are
                // passed to surround with ';' and "L".
                return s.length() > 1 ? StringHelpers.surround(';', "L", s) : s;
            }
            case 25: {
                CallableModel callable = (CallableMemberModel) o;
                ReceiverParameterModel receiver = callable.getExtensionReceiverParameter();
                // Reads the extension receiver without a null check, so it only suits callables
                // that have one.
                return receiver.getType();
            }
            case 26: {
                CallableModel callable = (CallableMemberModel) o;
                TypeModel returnType = callable.getReturnType();
                return returnType;
            }
            case 27: {
                UnwrappedTypeModel type = (UnwrappedTypeModel) o;
                // True only for the synthetic type subclass.
                return type instanceof SyntheticTypeModel;
            }
            case 28: {
                ClassifierModel classifier = ((UnwrappedTypeModel) o).getTypeConstructor().getDeclaration();
                Boolean matches;
                if (classifier == null) {
                    matches = Boolean.FALSE;
                } else {
                    NameModel name = classifier.getName();
                    QualifiedName targetId = KnownClassIds.TARGET_CLASS_ID;
                    // A null classifier gives FALSE. Otherwise the short name is compared first,
                    // and because of && the qualified name is only computed when the short names
                    // already match the target id.
                    matches = ObjectsUtil.areEqual(name, targetId.path.shortName()) && ObjectsUtil.areEqual(DescriptorHelpers.getQualifiedName(classifier), targetId);
                }
                return matches;
            }
            default: {
                CallableMemberModel member = (CallableMemberModel) o;
                // The remaining kind, 29 (TYPE_SIGNATURE), wraps the member's type.
                return TypeUtils.wrapType(DescriptorHelpers.typeOf(member));
            }
        }
    }
}

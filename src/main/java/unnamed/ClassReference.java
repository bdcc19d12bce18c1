/*
 * Implements KClass over a plain java.lang.Class for use without full Kotlin reflection. Names,
 * instance checks, equality and hashing are computed from the wrapped class, while isAbstract and
 * getTypeParameters throw ReflectionNotSupportedError. A static map ties Function0 through
 * Function22 to their arity, which isInstance2 uses to test lambdas by parameter count. Name
 * lookups first ask ClassNames for a mapped Kotlin name and fall back to Java's canonical or
 * simple name.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClassReference implements KClass, JavaClassContainer {
    /**
     * Maps each FunctionN class to N, for example Function2 to 2; it is filled once in the static
     * block and only read afterwards.
     */
    public static final Map KOTLIN_CLASS_MAP;
    public final Class jClass;
    
    static {
        final Class[] classes = new Class[23];
        int index = 0;
        classes[0] = Function0.class;
        classes[1] = Function1.class;
        classes[2] = Function2.class;
        classes[3] = Function3.class;
        classes[4] = Function4.class;
        classes[5] = Function5.class;
        classes[6] = Function6.class;
        classes[7] = Function7.class;
        classes[8] = Function8.class;
        classes[9] = Function9.class;
        classes[10] = Function10.class;
        classes[11] = Function11.class;
        classes[12] = Function12.class;
        classes[13] = Function13.class;
        classes[14] = Function14.class;
        classes[15] = Function15.class;
        classes[16] = Function16.class;
        classes[17] = Function17.class;
        classes[18] = Function18.class;
        classes[19] = Function19.class;
        classes[20] = Function20.class;
        classes[21] = Function21.class;
        classes[22] = Function22.class;
        // The loop pairs each class with its position in the array, so the array order alone
        // defines the arity stored for each class.
        final Iterable iterable = Lists.listOf(classes);
        final ArrayList list = new ArrayList<>(Iterables.collectionSizeOrDefault(iterable, 10));
        for (final Object o : iterable) {
            final int next = index + 1;
            // With 23 entries the index stays between 0 and 22, so this branch runs only if the
            // counter wraps negative.
            if (index < 0) {
                Lists.throwIndexOverflow();
                throw null;
            }
            final Class functionClass = (Class) o;
            final Integer arity = index;
            list.add(new Pair(functionClass, arity));
            index = next;
        }
        KOTLIN_CLASS_MAP = JsonMaps.toMap(list);
    }
    
    public ClassReference(final Class jClass) {
        this.jClass = jClass;
    }
    
    @Override
    public String qualifiedName() {
        final Class<?> jClass = this.jClass;
        // Anonymous and local classes have no qualified name, so both cases return null.
        anonymousOrLocal: {
            if (!jClass.isAnonymousClass()) {
                if (!jClass.isLocalClass()) {
                    break anonymousOrLocal;
                }
            }
            return null;
        }
        // For arrays, a primitive component whose name ClassNames maps gives that mapped name with
        // Array appended; every other array, including object arrays, reports kotlin.Array.
        if (jClass.isArray()) {
            final Class<?> componentType = jClass.getComponentType();
            if (componentType.isPrimitive()) {
                final String l = ClassNames.qualifiedNameOf(componentType.getName());
                if (l != null) {
                    return l.concat("Array");
                }
            }
            return "kotlin.Array";
        }
        String s;
        // Classes without a mapped Kotlin name fall back to the Java canonical name.
        if ((s = ClassNames.qualifiedNameOf(jClass.getName())) == null) {
            s = jClass.getCanonicalName();
        }
        return s;
    }

    @Override
    public boolean isAbstract() {
        throw new ReflectionNotSupportedError();
    }
    
    @Override
    public String simpleName() {
        final Class<?> jClass = this.jClass;
        if (jClass.isAnonymousClass()) {
            return null;
        }
        // For a local class, the enclosing method or constructor name plus '$' is removed from the
        // front of the simple name, with the whole simple name passed as the fallback result.
        if (jClass.isLocalClass()) {
            final String simpleName = jClass.getSimpleName();
            final Method enclosingMethod = jClass.getEnclosingMethod();
            if (enclosingMethod != null) {
                final String s = enclosingMethod.getName();
                final StringBuilder sb = new StringBuilder();
                sb.append(s);
                sb.append("$");
                return StringUtils.substringAfter(simpleName, sb.toString(), simpleName);
            }
            final Constructor<?> enclosingConstructor = jClass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                final String s2 = enclosingConstructor.getName();
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(s2);
                sb2.append("$");
                return StringUtils.substringAfter(simpleName, sb2.toString(), simpleName);
            }
            // Without an enclosing method or constructor, the text after the '$' is kept: when the
            // helper reports '$' at index 3 in "foo$Bar", the result is substring(4), "Bar".
            final int index = StringUtils.indexOf(simpleName, '$', 0, 6);
            if (index == -1) {
                return simpleName;
            }
            final int n = index + 1;
            final int length = simpleName.length();
            return simpleName.substring(n, length);
        }
        else {
            // Arrays follow the same rule as qualifiedName, but the fallback is plain "Array".
            if (jClass.isArray()) {
                final Class<?> componentType = jClass.getComponentType();
                if (componentType.isPrimitive()) {
                    final String p = ClassNames.simpleNameOf(componentType.getName());
                    if (p != null) {
                        return p.concat("Array");
                    }
                }
                return "Array";
            }
            String s3;
            if ((s3 = ClassNames.simpleNameOf(jClass.getName())) == null) {
                s3 = jClass.getSimpleName();
            }
            return s3;
        }
    }
    
    @Override
    public boolean isInstance2(final Object o) {
        final Class<?> jClass = this.jClass;
        final Map classMap = ClassReference.KOTLIN_CLASS_MAP;
        // Function interfaces are tested by arity rather than by class, so a lambda counts as an
        // instance when its parameter count matches.
        final Integer n = (Integer)classMap.get(jClass);
        if (n != null) {
            return TypeIntrinsics.isFunctionOfArity(n, o);
        }
        // Class.isInstance on a primitive class such as int.class is false for every object, so
        // primitives are first replaced by their object type.
        return (jClass.isPrimitive() ? CardLayout.javaObjectType(Reflection.factory.getOrCreateKotlinClass(jClass)) : jClass).isInstance(o);
    }
    
    @Override
    public boolean equals(final Object o) {
        // equals and hashCode both compare through the same javaObjectType conversion, which keeps
        // them consistent with each other.
        return o instanceof ClassReference && CardLayout.javaObjectType(this).equals(CardLayout.javaObjectType((KClass)o));
    }
    
    @Override
    public Class getJavaClass() {
        return this.jClass;
    }
    
    @Override
    public List getTypeParameters() {
        throw new ReflectionNotSupportedError();
    }
    
    @Override
    public int hashCode() {
        return CardLayout.javaObjectType(this).hashCode();
    }
    
    @Override
    public String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}

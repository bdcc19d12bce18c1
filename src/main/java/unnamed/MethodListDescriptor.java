/*
 * Describes a class by its declared methods, sorted with IndexedComparator. asString renders the
 * sorted methods as one constructor-style signature that opens with "<init>(" and ends with ")V".
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public final class MethodListDescriptor extends Descriptor {
    public final List sortedMethods;

    public MethodListDescriptor(Class<?> klass) {
        super();
        Method[] declaredMethods = klass.getDeclaredMethods();
        IndexedComparator comparator = new IndexedComparator(17);
        if (declaredMethods.length != 0) {
            // Sorting works on a copy, leaving the array from getDeclaredMethods in the order it
            // was returned.
            declaredMethods = (Method[]) Arrays.copyOf(declaredMethods, declaredMethods.length);
            if (declaredMethods.length > 1) {
                Arrays.sort(declaredMethods, comparator);
            }
        }
        List asList = Arrays.asList(declaredMethods);
        asList.getClass();
        this.sortedMethods = asList;
    }

    @Override
    public final String asString() {
        return CollectionUtils.joinToString(this.sortedMethods, "", "<init>(", ")V", ToStringTransform.INSTANCE, 24);
    }
}

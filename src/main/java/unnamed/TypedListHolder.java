/*
 * Holds a mutable list of items and reports a DescriptorType that is built once from this class
 * and shared by all instances.
 */
package unnamed;

import java.util.ArrayList;

public final class TypedListHolder implements TypedDescriptor {
    public static final DescriptorType TYPE = new DescriptorType(ReflectionSupport.factory.classOf(TypedListHolder.class));
    public final ArrayList items = new ArrayList();

    @Override
    public DescriptorType getType() {
        return TYPE;
    }
}

/*
 * Exposes an annotation's value arguments as a map that is built only when first read. The lazy
 * value is made from the provider held in the holder's first element, and argument building is
 * handed to AllArgumentsProvider.
 */
package unnamed;

import java.util.Map;

public final class AnnotationValueArguments extends ArgumentsBase {
    /**
     * Holds one property reference, which getAllValueArguments2 passes as the key when it reads
     * the lazy value.
     */
    public static final PropertyReference[] DELEGATED_PROPERTIES;
    public final LazyValue allValueArgumentsLazy;

    static {
        PropertyDescriptor descriptor = new PropertyDescriptor(AnnotationValueArguments.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0);
        DELEGATED_PROPERTIES = new PropertyReference[]{ReflectionSupport.factory.property0(descriptor)};
    }

    public AnnotationValueArguments(AnnotationContext annotationContext, DataStoreHolder holder) {
        super(holder, annotationContext, AnnotationDefaults.EMPTY);
        Provider provider = ((ProviderHolder) holder.first).provider;
        AllArgumentsProvider argumentsProvider = new AllArgumentsProvider(this, 15);
        // getClass() here only forces a NullPointerException if the provider is null, before the
        // lazy value is built.
        provider.getClass();
        this.allValueArgumentsLazy = new LazyValue(provider, argumentsProvider);
    }

    @Override
    public final Map getAllValueArguments2() {
        // Each read goes through the lazy value; the map is not built in this method.
        return (Map) LazyAccess.getValue(this.allValueArgumentsLazy, DELEGATED_PROPERTIES[0]);
    }
}

/*
 * Reflected property whose getter object is built on first use through Analytics.lazy in
 * PUBLICATION mode and then returned by both getGetter and accessor.
 */
package unnamed;

public class LazyGetterProperty extends ReflectedProperty {

    public final LazyValue lazyGetter;

    public LazyGetterProperty(PropertyContainer container, PropertySource source) {
        super(container, source);
        // getClass() rejects a null source, though the superclass has already received it.
        source.getClass();
        GetterFactory getterFactory = new GetterFactory(this, 24);
        this.lazyGetter = Analytics.lazy(LazyInitMode.PUBLICATION, getterFactory);
    }

    @Override
    public final Getter getGetter() {
        // Both accessors return the same lazily created object, cast to GetterImpl.
        return (GetterImpl) lazyGetter.getValue();
    }

    @Override
    public final Accessor accessor() {
        return (GetterImpl) this.lazyGetter.getValue();
    }

}

/*
 * A two-argument property reference that resolves its reflected form through
 * ReflectionBridge.factory. Calls are delegated to that form's getter.
 */
package unnamed;

public final class PropertyReferenceImpl extends PropertyRefBase implements BiProperty {

    public PropertyReferenceImpl(Object receiver, Class owner, String simpleName, String signature, int flags) {
        super(receiver, owner, simpleName, signature, flags);
    }

    @Override
    public final ReflectedCallable computeReflected() {
        return ReflectionBridge.factory.resolve(this);
    }

    @Override
    public final BiPropertyGetter getGetter() {
        // getReflected must yield a BiProperty, or the cast throws. invoke fetches the getter
        // afresh on each call.
        return ((BiProperty) getReflected()).getGetter();
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return getGetter().call(first, second);
    }
}

/*
 * Defers building content: construction only sets up a PUBLICATION-mode lazy value with
 * LazyInitializer kind 22, and getContent reads it and casts the result to LazyContentDescriptor.
 */
package unnamed;

public final class LazyValueHolder extends ContentElementBase implements ContentProvider {
    public final LazyValue lazyContent$delegate;

    public LazyValueHolder(ElementContext context, ElementSource source) {
        super(context, source);
        this.lazyContent$delegate = Analytics.lazy(LazyMode.PUBLICATION, new LazyInitializer(this, 22));
    }

    @Override
    public final ContentDescriptor getContent() {
        return (LazyContentDescriptor) this.lazyContent$delegate.getValue();
    }
}

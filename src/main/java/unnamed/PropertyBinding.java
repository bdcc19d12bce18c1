/*
 * Mutable value holder that mirrors each write into handle.b under key before storing it.
 */
package unnamed;

public final class PropertyBinding extends MutableValueHolder {

    public String key;
    public w09 handle;


    public PropertyBinding() {
    }

    public PropertyBinding(Object obj) {
        super(obj);
    }

    @Override
    public final void setValue(Object obj) {
        // If handle or its FilterCallback is null, the write is only stored locally; key may be
        // null when passed on.
        w09 viewModel = this.handle;
        if (viewModel != null) {
            FilterCallback filterCallback = viewModel.b;
            if (filterCallback != null) {
                String str = this.key;
                filterCallback.put(obj, str);
            }
        }
        super.setValue(obj);
    }
}

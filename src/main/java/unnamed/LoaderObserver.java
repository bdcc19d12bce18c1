/*
 * Passes each changed value to the listener together with its source, setting loaded to true
 * first; nothing here sets it back to false. toString shows the listener's text.
 */
package unnamed;

public final class LoaderObserver implements ChangeObserver {
    public final DataSource source;
    public final LoadListener listener;
    public boolean loaded;

    public LoaderObserver(DataSource source, LoadListener listener) {
        this.loaded = false;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void onChanged(Object t) {
        this.loaded = true;
        this.listener.onLoadFinished(this.source, t);
    }

    @Override
    public final String toString() {
        return this.listener.toString();
    }
}

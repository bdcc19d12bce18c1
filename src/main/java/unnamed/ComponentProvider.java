/*
 * Builds a new binder on each get() call, with the type picked by kind: 0 gives PlainBinder, 1
 * ListBinder, 2 GridBinder and anything else ReceiptBinder. Each binder is constructed from what
 * the three injected providers return, cast to a resources holder, a LayoutInflater and a settings
 * holder. List and grid binders also get a BinderCallback wrapping themselves.
 */
package unnamed;

import android.view.LayoutInflater;

public final class ComponentProvider implements InstanceProvider {
    public final int kind;
    public final IntentApi resourcesProvider;
    public final IntentApi inflaterProvider;
    public final IntentApi settingsProvider;

    public ComponentProvider(InstanceProvider resourcesProvider, InstanceProvider inflaterProvider, ProviderHolder settingsProvider, int kind) {
        this.kind = kind;
        this.resourcesProvider = resourcesProvider;
        this.inflaterProvider = inflaterProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        IntentApi settingsProvider = this.settingsProvider;
        IntentApi inflaterProvider = this.inflaterProvider;
        IntentApi resourcesProvider = this.resourcesProvider;
        switch (kind) {
            case 0: {
                PlainBinder binder = new PlainBinder((ResourcesHolder) resourcesProvider.get(), (LayoutInflater) inflaterProvider.get(), (SettingsHolder) settingsProvider.get());
                return binder;
            }
            case 1: {
                ListBinder binder = new ListBinder((ResourcesHolder) resourcesProvider.get(), (LayoutInflater) inflaterProvider.get(), (SettingsHolder) settingsProvider.get());
                // The callback wraps the finished binder, so it can only be attached after
                // construction. List and grid binders pass different ints to it.
                binder.callback = new BinderCallback(binder, 2);
                return binder;
            }
            case 2: {
                GridBinder binder = new GridBinder((ResourcesHolder) resourcesProvider.get(), (LayoutInflater) inflaterProvider.get(), (SettingsHolder) settingsProvider.get());
                binder.callback = new BinderCallback(binder, 4);
                return binder;
            }
            default: {
                ReceiptBinder binder = new ReceiptBinder((ResourcesHolder) resourcesProvider.get(), (LayoutInflater) inflaterProvider.get(), (SettingsHolder) settingsProvider.get());
                return binder;
            }
        }
    }
}

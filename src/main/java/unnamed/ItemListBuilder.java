/*
 * Builds a ConfirmationHandler from injected dependencies. buildState sorts config.items with
 * ItemComparator(11) and wraps each item, together with the saved state handle, in a
 * ResultContractHandler. It then passes that list, the lifecycle scope and the other stored
 * dependencies to the new handler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ItemListBuilder {
    public final ItemSource config;
    public final SavedStateHandle resolver;
    public final Logger3 scope;
    public final IoDispatcher dispatcher;
    public final StripeLogger repository;
    public final TypedDispatcher logger;

    /**
     * Every dependency must be non-null, and args is kept in the resolver field.
     */
    public ItemListBuilder(ItemSource config, SavedStateHandle args, Logger3 scope,
                        IoDispatcher dispatcher, StripeLogger repository, TypedDispatcher logger) {
        Objects.requireNonNull(config);
        this.config = config;
        Objects.requireNonNull(args);
        this.resolver = args;
        Objects.requireNonNull(scope);
        this.scope = scope;
        Objects.requireNonNull(dispatcher);
        this.dispatcher = dispatcher;
        Objects.requireNonNull(repository);
        this.repository = repository;
        Objects.requireNonNull(logger);
        this.logger = logger;
    }

    public final ConfirmationHandler buildState(CoroutineScope lifecycleScope) {
        ItemSource source = this.config;
        Objects.requireNonNull(source);
        SavedStateHandle handle = this.resolver;
        Objects.requireNonNull(handle);
        Iterable sorted = ListUtils.sortedWith(new ItemComparator(11), source.items);
        Collection handlers = (Collection)(new ArrayList(CollectionUtils2.collectionSizeOrDefault(sorted, 10)));
        Iterator iterator = sorted.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            // Each item is cast to ItemRef, and the list keeps the sorted order.
            handlers.add(new ResultContractHandler(handle, (ItemRef)item));
        }

        return new ConfirmationHandler((List)handlers, lifecycleScope, this.resolver, this.scope, this.dispatcher, this.repository, this.logger);
    }
}

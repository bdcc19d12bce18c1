/*
 * A function run on a LazyScope that adds one lazy item per entry of its list. It builds a
 * content-type provider, a key provider, and a keyed composable lambda that carries every stored
 * setting and callback. It then passes these to scope.items with the item count.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListContentBuilder implements Function1 {

    @Override
    public final Object invoke(Object receiver) {
        LazyScope scope = (LazyScope) receiver;
        // getClass acts as a null check, so a null receiver throws before anything is added.
        scope.getClass();
        ContentTypeLambda type = new ContentTypeLambda(29);
        List items = this.items;
        // The size is read each time invoke runs, so later changes to the list are seen only on
        // the next invoke.
        int size = items.size();
        ContentTypeProvider content = new ContentTypeProvider(3, type, items);
        ItemKeyProvider key = new ItemKeyProvider(items, 1);
        KeyedComposableLambda itemContent = new KeyedComposableLambda(new ListItemsContent(this.items, this.enabled, this.selectable, this.style, this.spacing, this.onClick, this.onSelect, this.onLongClick), -632812321, true);

        scope.items(size, content, key, itemContent);
        return Unit.INSTANCE;
    }

    public final List items;
    public final boolean enabled;
    public final boolean selectable;
    public final ListStyle style;
    public final float spacing;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final Function1 onLongClick;

    public ListContentBuilder(List items, boolean enabled, boolean selectable, ListStyle style, float spacing, Function0 onClick, Function1 onSelect, Function1 onLongClick) {
        this.items = items;
        this.enabled = enabled;
        this.selectable = selectable;
        this.style = style;
        this.spacing = spacing;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onLongClick = onLongClick;
    }
}

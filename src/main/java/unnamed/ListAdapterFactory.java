/*
 * Gson factory that only handles List types. It wraps the adapter Gson supplies for the list's
 * element type in a ListTypeAdapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.GsonTypes;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final TypeAdapter create(Gson gson, TypeToken data) {
        Class rawType = data.getRawType();
        if (!List.class.isAssignableFrom(rawType)) {
            // Returning null tells Gson this factory does not handle the type, so Gson asks the
            // next factory.
            return null;
        }

        TypeToken elemType = TypeToken.get(GsonTypes.getCollectionElementType(data.getType(), rawType));
        TypeAdapter elemAdapter = gson.getAdapter(elemType);

        return new ListTypeAdapter(elemAdapter);
    }
}

/*
 * Gson adapter for lists that hands every element to a wrapped element adapter. Reading accepts
 * either a JSON array or a single bare value, which becomes a one-element list. A JSON null is
 * read as a null list. Writing emits an array, or JSON null for a null list.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ListTypeAdapter extends TypeAdapter {
    public static final ListAdapterFactory factory = new ListAdapterFactory();
    public final TypeAdapter elementAdapter;

    public ListTypeAdapter(TypeAdapter typeAdapter) {
        this.elementAdapter = typeAdapter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // The cases below switch on the ordinal of Gson's JsonToken: 0 BEGIN_ARRAY, 1 END_ARRAY, 2
        // BEGIN_OBJECT, 3 END_OBJECT, 4 NAME, 5 STRING, 6 NUMBER, 7 BOOLEAN, 8 NULL, 9
        // END_DOCUMENT.
        JsonToken peek = jsonReader.peek();
        ArrayList arrayList = new ArrayList();
        int ordinal = peek.ordinal();
        TypeAdapter typeAdapter = this.elementAdapter;
        switch (ordinal) {
            case 0:
                jsonReader.beginArray();
                // Example: [1,2] yields a two-element list, and [] yields an empty list rather
                // than null.
                while (jsonReader.hasNext()) {
                    arrayList.add(typeAdapter.read(jsonReader));
                }
                jsonReader.endArray();
                return arrayList;
            case 2:
            case 5:
            case 6:
            case 7:
                // a single value is read as a one-element list
                arrayList.add(typeAdapter.read(jsonReader));
                return arrayList;
            case 8:
                // The null token is consumed so the reader stays positioned after it.
                jsonReader.nextNull();
                return null;
            case 4:
            case 1:
            case 3:
            case 9:
                // Tokens that cannot start a value are rejected.
                throw new MalformedJsonException("Unexpected token: " + peek);
            default:
                ErrorUtils.reportUnexpected(peek, "Unprocessed token: ");
                return null;
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        List<Object> list = (List) obj;
        if (list == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        for (Object value : list) {
            this.elementAdapter.write(jsonWriter, value);
        }
        jsonWriter.endArray();
    }
}

/*
 * Reads and writes JSON values through JsonReader2 and JsonWriter2, with one of three behaviours
 * fixed by kind at construction. The three Object fields change role with kind. For enums they
 * hold name and string lookup maps; for maps, key and value wrappers plus a map constructor; for
 * the runtime-type wrapper, the registry, delegate and declared type. Map adapters treat their key
 * and value wrappers as runtime-type wrappers: read takes each wrapper's constantsByString as the
 * real adapter, while write calls the value wrapper itself.
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// kind 0: enum adapter, kind 1: map adapter, kind 2: runtime-type wrapper around a delegate
public final class FlexibleTypeAdapter extends ValueAdapter {
    public static final IntHolder2 adapterFactory = new IntHolder2(2);
    public final int kind;
    /**
     * Kind 0: serialized name, and any alternates, to constant. Kind 1: the key wrapper. Kind 2:
     * the AdapterRegistry used to look up runtime-type adapters.
     */
    public final Object constantsByName;
    /**
     * Kind 0: toString() text to constant, used as the read fallback. Kind 1: the value wrapper.
     * Kind 2: the delegate adapter for the declared type.
     */
    public final Object constantsByString;
    /**
     * Kind 0: constant to its serialized name, used by write. Kind 1: the ObjectConstructor2 that
     * creates each result map. Kind 2: the declared Type.
     */
    public final Object namesByConstant;

    public FlexibleTypeAdapter(AdapterRegistry gson, ValueAdapter delegate, Type delegateType) {
        this.kind = 2;
        this.constantsByName = gson;
        this.constantsByString = delegate;
        this.namesByConstant = delegateType;
    }

    public FlexibleTypeAdapter(ConstructorConstructor2 constructorConstructor, FlexibleTypeAdapter keyAdapter, FlexibleTypeAdapter valueAdapter, ObjectConstructor2 constructor) {
        super();
        kind = 1;
        constantsByName = keyAdapter;
        constantsByString = valueAdapter;
        namesByConstant = constructor;
    }

    public FlexibleTypeAdapter(Class enumClass) {
        this.kind = 0;
        this.constantsByName = new HashMap();
        this.constantsByString = new HashMap();
        this.namesByConstant = new HashMap();
        try {
            // Enum-constant fields are moved to the front of the same array in place, and copyOf
            // then trims it to count, so non-constant fields are skipped.
            Field[] source = enumClass.getDeclaredFields();
            int count = 0;
            int len = source.length;
            int i = 0;
            while (i < len) {
                Field currentField = source[i];
                if (currentField.isEnumConstant()) {
                    source[count] = currentField;
                    count++;
                }
                i++;
            }
            Field[] constantFields = Arrays.copyOf(source, count);
            // The constants are read reflectively with get(null), which needs the fields made
            // accessible first.
            AccessibleObject.setAccessible(constantFields, true);
            for (Field field : constantFields) {
                Enum enumConstant = (Enum) field.get(null);
                String name = enumConstant.name();
                String toStringValue = enumConstant.toString();
                SerializedName2 annotation = field.getAnnotation(SerializedName2.class);
                if (annotation != null) {
                    String primaryValue = annotation.value();
                    // Alternates go only into the read map and are added before the primary name,
                    // so reading accepts them but writing always emits the primary value.
                    for (String alternate : annotation.alternate()) {
                        ((Map) this.constantsByName).put(alternate, enumConstant);
                    }
                    name = primaryValue;
                }
                ((Map) this.constantsByName).put(name, enumConstant);
                ((Map) this.constantsByString).put(toStringValue, enumConstant);
                ((Map) this.namesByConstant).put(enumConstant, name);
            }
        } catch (IllegalAccessException e) {
            Logger2.raise(e);
            throw null;
        }
    }

    @Override
    public final Object read(JsonReader2 reader) {
        int kind = this.kind;
        Object adapter = this.constantsByString;
        Object typeAdapters = this.namesByConstant;
        switch (kind) {
            case 0:
                Object result = null;
                // Token 9 is the one consumed with nextNull, so it yields null; any other token
                // must be readable by nextString.
                if (reader.peek() != 9) {
                    String key = reader.nextString();
                    Enum value = (Enum) ((Map) this.constantsByName).get(key);
                    // A string matching neither a serialized name nor a toString() text yields
                    // null instead of an error.
                    if (value == null) {
                        value = (Enum) ((Map) adapter).get(key);
                    }
                    result = value;
                } else {
                    reader.nextNull();
                }
                return result;
            case 1:
                int token = reader.peek();
                if (token == 9) {
                    reader.nextNull();
                    return null;
                }
                Map constructedMap = (Map) ((ObjectConstructor2) typeAdapters).construct();
                // The wrappers are unwrapped to their delegates, and the delegates read each
                // entry.
                ValueAdapter keyAdapter = (ValueAdapter) ((FlexibleTypeAdapter) this.constantsByName).constantsByString;
                ValueAdapter valueAdapter = (ValueAdapter) ((FlexibleTypeAdapter) adapter).constantsByString;
                // Token 1 opens the array form, where each entry is a nested two-element array,
                // e.g. [[1,"a"],[2,"b"]]; any other token takes the object form.
                if (token == 1) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginArray();
                        Object keyObj = keyAdapter.read(reader);
                        // put returns the previous value, so a repeated key whose earlier value
                        // was non-null fails the whole read.
                        Object duplicate = constructedMap.put(keyObj, valueAdapter.read(reader));
                        if (duplicate != null) {
                            throw new JsonSyntaxException(MessageFormatter.withPrefix(keyObj, "duplicate key: "));
                        }
                        reader.endArray();
                    }
                    reader.endArray();
                } else {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        PaymentFormState.instance.getClass();
                        // Turn the pending property name into a string value so the key adapter can read it
                        int peekValue = reader.peeked;
                        if (peekValue == 0) {
                            peekValue = reader.doPeek();
                        }
                        if (peekValue == 13) {
                            reader.peeked = 9;
                        } else if (peekValue == 12) {
                            reader.peeked = 8;
                        } else if (peekValue == 14) {
                            reader.peeked = 10;
                        } else {
                            throw reader.unexpectedTokenError("a name");
                        }
                        Object key = keyAdapter.read(reader);
                        Object duplicate = constructedMap.put(key, valueAdapter.read(reader));
                        if (duplicate != null) {
                            throw new JsonSyntaxException(MessageFormatter.withPrefix(key, "duplicate key: "));
                        }
                    }
                    reader.endObject();
                }
                return constructedMap;
            default:
                // Reading ignores runtime types and goes straight to the delegate.
                return ((ValueAdapter) adapter).read(reader);
        }
    }

    @Override
    public final void write(JsonWriter2 writer, Object obj) throws IOException {
        int kind = this.kind;
        Object adapter = this.constantsByString;
        Object typeAdapters = this.namesByConstant;
        switch (kind) {
            case 0: {
                Enum value = (Enum) obj;
                // Writes the constant's serialized name from the write map; a null constant is
                // passed to writer.value as a null string.
                writer.value(value == null ? null : (String) ((Map) typeAdapters).get(value));
                return;
            }
            case 1: {
                Map map = (Map) obj;
                FlexibleTypeAdapter typeAdapter = (FlexibleTypeAdapter) adapter;
                if (map == null) {
                    writer.nullValue();
                } else {
                    // Maps are always written in object form with String.valueOf keys, even though
                    // read also accepts the array form; a key of 7 becomes the name "7".
                    writer.beginObject();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        writer.name(String.valueOf(entry.getKey()));
                        // Values go through the wrapper itself, so each value gets runtime-type
                        // resolution.
                        typeAdapter.write(writer, entry.getValue());
                    }
                    writer.endObject();
                }
                return;
            }
            default: {
                ValueAdapter valueAdapter = (ValueAdapter) adapter;
                Type value = (Type) typeAdapters;
                Type runtimeType;
                // The runtime class replaces the declared type only for a non-null value whose
                // declared type is a Class or TypeVariable; any other declared type keeps the
                // declared adapter.
                if (obj != null && (value instanceof Class || value instanceof TypeVariable)) {
                    runtimeType = obj.getClass();
                } else {
                    runtimeType = value;
                }
                // This is a reference comparison, so no lookup happens when the value's class is
                // exactly the declared Class.
                if (runtimeType != value) {
                    AdapterRegistry gson = (AdapterRegistry) this.constantsByName;
                    TypeToken2 newTypeToken = new TypeToken2(runtimeType);
                    ValueAdapter runtimeAdapter = gson.getAdapter(newTypeToken);
                    if (runtimeAdapter instanceof ReflectiveAdapter) {
                        // Prefer the declared adapter unless it is reflective as well
                        ValueAdapter resolved = valueAdapter;
                        // Follows ForwardingAdapter delegates to the adapter that actually writes.
                        // A null delegate means the cycle is not yet resolved, and a delegate
                        // pointing to itself ends the walk.
                        while (resolved instanceof ForwardingAdapter) {
                            ValueAdapter delegate = ((ForwardingAdapter) resolved).delegate;
                            if (delegate == null) {
                                Logger2.raiseState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
                                return;
                            }
                            if (delegate == resolved) {
                                break;
                            }
                            resolved = delegate;
                        }
                        if (resolved instanceof ReflectiveAdapter) {
                            valueAdapter = runtimeAdapter;
                        }
                    } else {
                        // A runtime adapter that is not a ReflectiveAdapter always wins; e.g. a
                        // declared type of Object with a value whose runtime adapter is custom is
                        // written by that custom adapter.
                        valueAdapter = runtimeAdapter;
                    }
                }
                valueAdapter.write(writer, obj);
            }
        }
    }
}

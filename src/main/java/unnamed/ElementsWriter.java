/*
 * Writes a multi-valued value by calling elementWriter on each element in order, whether the value
 * is an Iterable or a Java array; a null value writes nothing.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ElementsWriter extends ValueWriter {

    public final int k;
    public final ValueWriter elementWriter;

    public ElementsWriter(ValueWriter elementWriter, int i) {
        super();
        this.k = i;
        this.elementWriter = elementWriter;
    }


    @Override
    @SuppressWarnings("unchecked")
    public final void apply(RequestWriter writer, Object value) {
        // 0: the value is an Iterable; otherwise it is an array
        switch (k) {
            case 0: {
                // When k is 0, a value that is not an Iterable throws ClassCastException here.
                Iterable items = (Iterable)value;
                if (items != null) {
                    for (Object item : items)
                        elementWriter.apply(writer, item);
                }
            } break;
            default: {
                if (value != null) {
                    // Array.get boxes primitive elements, so int[] or double[] work as well as
                    // object arrays.
                    for(int i = 0, n = Array.getLength(value); i < n; ++i)
                        elementWriter.apply(writer, Array.get(value, i));
                }
            } break;
        }
    }
}

/*
 * A raw Map that also exposes a default value through getDefaultValue.
 */
package unnamed;

import java.util.Map;

public interface KeyedValueMap extends Map, MappedMarker {
    Object getDefaultValue();
}

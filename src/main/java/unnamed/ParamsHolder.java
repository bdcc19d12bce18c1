/*
 * Payload that also exposes a name plus parameter and header maps.
 */
package unnamed;

import java.util.Map;

public interface ParamsHolder extends Payload {
    public abstract Map getParams();
    public abstract String getName();
    public abstract Map getHeaders();
}

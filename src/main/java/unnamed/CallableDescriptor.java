/*
 * Read-only contract describing a callable declaration: its signature, its override relations, its
 * original form and its suspend flag.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends BaseDescriptor {
    Descriptor getOriginal();

    Collection getOverriddenDescriptors();

    boolean isSuspend();

    TypeReference getReturnType();

    List getParameters();
}

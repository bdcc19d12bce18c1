/*
 * Looks up the DataStore protobuf ExtensionRegistry class by name once, at class initialisation,
 * and holds null when it cannot be loaded.
 */
package unnamed;

public abstract class ProtobufLoader {
    public static final Class extensionRegistryClass = getExtensionRegistry();

    private static final Class getExtensionRegistry() {
        String className = "androidx.datastore.preferences.protobuf.ExtensionRegistry";

        Class registryClass;
        try {
            registryClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            registryClass = null;
        }

        return registryClass;
    }
}

/*
 * Returns the shared SerializerObject.INSTANCE from each serializer() call.
 */
package unnamed;

public final class SerializerProvider4 {
	public final KSerializer serializer() {
		return SerializerObject.INSTANCE;
	}
}

/*
 * Hands out the shared NumericTextRecordSerializer instance.
 */
package unnamed;

public final class SerializerCompanion2 {
        public final KSerializer serializer() {
            return NumericTextRecordSerializer.INSTANCE;
        }
    }

/*
 * Converts values by routing them through a JSON element and handing the real work to
 * ValueSerializer, whose descriptor it reports as its own.
 */
package unnamed;

public final class JsonTextSerializer implements KSerializer {
    public static final JsonTextSerializer INSTANCE = new JsonTextSerializer();
    public final ValueSerializer serializer = ValueSerializer.INSTANCE;

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonInput decodeObject = BaseConfig.decodeObject(decoder);
        // The element read is rendered with toString and rebuilt through JsonElements.fromString
        // before ValueSerializer decodes it.
        return decodeObject.getCodec().decodeFromElement(this.serializer, JsonElements.fromString(decodeObject.readElement().toString()));
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        this.serializer.getClass();
        return ValueSerializer.descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder2, Object obj) {
        obj.getClass();
        JsonOutput encodeObject = BaseConfig.encodeObject(encoder2);
        encodeObject.encodeElement(JsonEncoding.encodeWithSerializer(encodeObject.getModule(), obj, this.serializer));
    }
}

/*
 * Writes a session as twelve named fields through an EncodeWriter, always in the same order from
 * generator to generatorType. The field descriptors are created once as static fields and reused
 * by every encode call. Most values go through the generic add, while startedAt, crashed and
 * generatorType use the long, boolean and int writers, and identifier is written as its UTF-8
 * bytes rather than as a string.
 */
package unnamed;

import java.io.IOException;

public final class SessionEncoder implements Encoder {
    public static final SessionEncoder INSTANCE = new SessionEncoder();
    public static final FieldDescriptor generatorKey = FieldDescriptor.of("generator");
    public static final FieldDescriptor identifierKey = FieldDescriptor.of("identifier");
    public static final FieldDescriptor appQualitySessionIdKey = FieldDescriptor.of("appQualitySessionId");
    public static final FieldDescriptor startedAtKey = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor endedAtKey = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor crashedKey = FieldDescriptor.of("crashed");
    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor userKey = FieldDescriptor.of("user");
    public static final FieldDescriptor osKey = FieldDescriptor.of("os");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");
    public static final FieldDescriptor eventsKey = FieldDescriptor.of("events");
    public static final FieldDescriptor generatorTypeKey = FieldDescriptor.of("generatorType");

    @Override
    public final void encode(Object obj, Object writer) throws IOException {
        // Each read below casts to Session, so an object that is not a Session fails with
        // ClassCastException before any field is written.
        SessionBase value = (SessionBase) obj;
        EncodeWriter encodeWriter = (EncodeWriter) writer;
        encodeWriter.add(generatorKey, ((Session)value).generator);
        // identifier must be non-null: getBytes on null throws after generator has already been
        // written.
        encodeWriter.add(identifierKey, ((Session)value).identifier.getBytes(Charsets.UTF_8));
        encodeWriter.add(appQualitySessionIdKey, ((Session)value).appQualitySessionId);
        encodeWriter.addLong(startedAtKey, ((Session)value).startedAt);
        encodeWriter.add(endedAtKey, ((Session)value).endedAt);
        encodeWriter.addBoolean(crashedKey, ((Session)value).crashed);
        encodeWriter.add(appKey, ((Session)value).app);
        encodeWriter.add(userKey, ((Session)value).user);
        encodeWriter.add(osKey, ((Session)value).os);
        encodeWriter.add(deviceKey, ((Session)value).device);
        encodeWriter.add(eventsKey, ((Session)value).events);
        encodeWriter.addInt(generatorTypeKey, ((Session)value).generatorType);
    }
}

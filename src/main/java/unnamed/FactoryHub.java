/*
 * One class serving several unrelated callbacks, with the int variant choosing the body each
 * interface method runs. The bodies are JSON parsers for rollout assignments, thread records,
 * binary images and frames; error and success log lines for impression-store and rate-limiter
 * writes; encoders that turn a report or a session event into bytes; and component factories that
 * return a version publisher or an executor. Each method switches on variant on its own, so one
 * number means different things to different methods: 24 reads a frame in parse but returns
 * MainThreadExecutor.INSTANCE in create. Static helpers build a message and throw, passing the
 * checked security and JOSE exceptions through unchecked.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.facebook.FacebookException;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.nimbusds.jose.JOSEException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class FactoryHub implements JsonObjectParser, ErrorConsumer, MapEventCallback, InstanceFactory, FloatFunction, CompletionAction, PayloadTransformer {
    // Selects which of the merged implementations runs.
    public final int variant;

    /**
     * Ignores source and fixes variant at 24, which create handles in its default branch.
     */
    public FactoryHub(ComponentSource source) {
        variant = 24;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    /**
     * The message is prefix, then the number, then the int taken as a char: for example (5, 120,
     * "bad ") gives "bad 5x".
     */
    public static void throwArgWithNumberAndChar(int number, int character, String prefix) {
        String message = new StringBuilder(prefix).append(number).append((char) character).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwArgWithChar(int character, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append((char) character).toString());
    }

    public static void throwArgWithValue(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * GeneralSecurityException is checked, so it is thrown, caught and passed through sneakyThrow.
     * This method then needs no throws clause, while the caller still receives the original
     * exception.
     */
    public static void throwSecurityError(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwStateWithTwoValues(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwStateWithThreeValues(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    /**
     * Same pattern as throwSecurityError, applied to a JOSEException whose message is the prefix
     * followed by the value.
     */
    public static void throwJoseError(Object value, String prefix) {
        try {
            throw new JOSEException(new StringBuilder(prefix).append(value).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwArgWithTwoValues(String prefix, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwFacebookError(String message) {
        throw new FacebookException(message);
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Variant 0 parses a rollout assignment, 1 a thread and 2 a binary image. Every other
        // value, including the 3 used below for frame lists, parses a single frame.
        switch (this.variant) {
            case 0:
                RolloutAssignmentBuilder assignment = new RolloutAssignmentBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    key.getClass();
                    // Keys must match exactly; any key not listed is passed over with skipValue,
                    // so extra fields don't stop the parse.
                    switch (key) {
                        case "parameterKey":
                            String parameterKey = jsonReader.nextString();
                            if (parameterKey != null) {
                                assignment.parameterKey = parameterKey;
                                break;
                            } else {
                                throw new NullPointerException("Null parameterKey");
                            }
                        case "templateVersion":
                            assignment.templateVersion = jsonReader.nextLong();
                            // templateVersion is a primitive long, so bit 1 of setFlags records
                            // that it was read; a value of 0 on its own could not show that.
                            assignment.setFlags |= 1;
                            break;
                        case "rolloutVariant":
                            jsonReader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (jsonReader.hasNext()) {
                                String variantKey = jsonReader.nextName();
                                variantKey.getClass();
                                if (variantKey.equals("variantId")) {
                                    variantId = jsonReader.nextString();
                                    if (variantId == null) {
                                        throw new NullPointerException("Null variantId");
                                    }
                                } else if (variantKey.equals("rolloutId")) {
                                    rolloutId = jsonReader.nextString();
                                    if (rolloutId == null) {
                                        throw new NullPointerException("Null rolloutId");
                                    }
                                } else {
                                    jsonReader.skipValue();
                                }
                            }
                            jsonReader.endObject();
                            // Both ids are required. Each missing one is added to the builder with
                            // a leading space (" rolloutId", " variantId") for the
                            // IllegalStateException message.
                            if (rolloutId == null || variantId == null) {
                                StringBuilder missing = new StringBuilder();
                                if (rolloutId == null) {
                                    missing.append(" rolloutId");
                                }
                                if (variantId == null) {
                                    missing.append(" variantId");
                                }
                                throw new IllegalStateException(StringFormatter.concat("Missing required properties:", missing));
                            }
                            assignment.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                            break;
                        case "parameterValue":
                            String parameterValue = jsonReader.nextString();
                            if (parameterValue != null) {
                                assignment.parameterValue = parameterValue;
                                break;
                            } else {
                                throw new NullPointerException("Null parameterValue");
                            }
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return assignment.build();
            case 1:
                jsonReader.beginObject();
                int importance = 0;
                String threadName = null;
                List frames = null;
                // Bit 1 of threadFlags marks that importance was read, since the int's starting
                // value of 0 can't show absence.
                byte threadFlags = 0;
                while (jsonReader.hasNext()) {
                    String threadKey = jsonReader.nextName();
                    threadKey.getClass();
                    if (threadKey.equals("importance")) {
                        importance = jsonReader.nextInt();
                        threadFlags = (byte) (threadFlags | 1);
                    } else if (threadKey.equals("name")) {
                        threadName = jsonReader.nextString();
                        if (threadName == null) {
                            throw new NullPointerException("Null name");
                        }
                    } else if (threadKey.equals("frames")) {
                        // A FactoryHub(3) is passed to parseArray to parse the frames; its variant
                        // falls to the default branch of parse, so each element is read as a
                        // frame.
                        frames = ReportJsonTransform.parseArray(jsonReader, new FactoryHub(3));
                        if (frames == null) {
                            throw new NullPointerException("Null frames");
                        }
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                // name, importance and frames are all required; threadFlags != 1 catches a missing
                // importance. The message lists each missing property in the order name,
                // importance, frames.
                if (threadFlags != 1 || threadName == null || frames == null) {
                    StringBuilder missingThread = new StringBuilder();
                    if (threadName == null) {
                        missingThread.append(" name");
                    }
                    if ((threadFlags & 1) == 0) {
                        missingThread.append(" importance");
                    }
                    if (frames == null) {
                        missingThread.append(" frames");
                    }
                    throw new IllegalStateException(StringFormatter.concat("Missing required properties:", missingThread));
                }
                return new ThreadInfo(threadName, importance, frames);
            case 2:
                jsonReader.beginObject();
                String imageName = null;
                String uuid = null;
                long baseAddress = 0;
                long size = 0;
                // Bit 1 of imageFlags is set for baseAddress and bit 2 for size, so the value 3
                // means both were read.
                byte imageFlags = 0;
                while (jsonReader.hasNext()) {
                    String imageKey = jsonReader.nextName();
                    imageKey.getClass();
                    switch (imageKey) {
                        case "name":
                            imageName = jsonReader.nextString();
                            if (imageName == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "uuid":
                            // uuid is optional. When present it is Base64-decoded with flag 2
                            // (Base64.NO_WRAP) and the bytes are turned into a String with
                            // Charsets.UTF_8; when absent it stays null and reaches BinaryImage as
                            // null.
                            uuid = new String(Base64.decode(jsonReader.nextString(), 2), Charsets.UTF_8);
                            break;
                        case "size":
                            size = jsonReader.nextLong();
                            imageFlags = (byte) (imageFlags | 2);
                            break;
                        case "baseAddress":
                            baseAddress = jsonReader.nextLong();
                            imageFlags = (byte) (imageFlags | 1);
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Example: imageFlags of 1 with a name present means size was never read, so the
                // message lists only " size".
                if (imageFlags != 3 || imageName == null) {
                    StringBuilder missingImage = new StringBuilder();
                    if ((imageFlags & 1) == 0) {
                        missingImage.append(" baseAddress");
                    }
                    if ((imageFlags & 2) == 0) {
                        missingImage.append(" size");
                    }
                    if (imageName == null) {
                        missingImage.append(" name");
                    }
                    throw new IllegalStateException(StringFormatter.concat("Missing required properties:", missingImage));
                }
                return new BinaryImage(baseAddress, imageName, uuid, size);
            default:
                // Any other variant, including 3 and 24, reads one frame.
                return ReportJsonTransform.parseFrame(jsonReader);
        }
    }

    @Override
    public void accept(Object error) {
        // Variant 13 logs the impression-store failure and every other variant logs the
        // rate-limiter failure; the error object is not read.
        switch (this.variant) {
            case 13:
                Log.e("FIAM.Headless", "Impression store write failure");
                return;
            default:
                Log.e("FIAM.Headless", "Rate limiter client write failure");
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        // Variant 7 casts the input to Charsets, encodes it with ReportJsonTransform.JSON_ENCODER
        // and returns the JSON as UTF-8 bytes. Every other variant casts to SessionEvent, so input
        // of another type fails there with ClassCastException.
        switch (this.variant) {
            case 7:
                Charsets report = (Charsets) input;
                ReportTransforms.DEFAULT.getClass();
                return ReportJsonTransform.JSON_ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
            default:
                SessionEvent event = (SessionEvent) input;
                String json = SessionEvents.ENCODER.encode(event);
                json.getClass();
                event.getClass();
                // The log text is fixed and does not come from the event.
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START");
                byte[] bytes = json.getBytes(DefaultCharsets.CHARSET);
                bytes.getClass();
                return bytes;
        }
    }

    @Override
    public float transform(float value) {
        // Returns the input unchanged, whatever the variant.
        return value;
    }

    @Override
    public Object create(ComponentLookup lookup) {
        // Variant 8 builds a VersionPublisher from lookup.setOf(VersionEntry.class) and the shared
        // registry. 25, 26 and 27 each return the ScheduledExecutorService held by a different
        // ExecutorsRegistrar field, and any other variant returns MainThreadExecutor.INSTANCE.
        switch (this.variant) {
            case 8: {
                Set versions = lookup.setOf(VersionEntry.class);
                // Creates the shared registry once, guarded by double-checked locking.
                VersionRegistry registry = VersionRegistry.instance;
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        // Reading instance again under the lock stops two threads that both saw
                        // null from each creating a registry.
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(versions, registry);
            }
            case 25:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 26:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 27:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default: {
                LazyValue lazyExecutor = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            }
        }
    }

    @Override
    public void run() {
        // Variant 14 logs the impression-store success and every other variant logs the
        // rate-limiter success, matching accept, which splits on 13.
        switch (this.variant) {
            case 14:
                BaseConfig.logDebug("Impression store write success");
                return;
            default:
                BaseConfig.logDebug("Rate limiter client write success");
                return;
        }
    }

    /**
     * Main constructor: this one number decides what every interface method does.
     */
    public FactoryHub(int variant) {
        this.variant = variant;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original checked exception
        // propagates as it is. The RuntimeException return type only lets a caller write throw
        // sneakyThrow(...), so that line reads as a throw and needs no return after it.
        throw (T) thrown;
    }
}

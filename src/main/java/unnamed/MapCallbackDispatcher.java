/*
 * A single object that can stand in for many map-engine callback interfaces, for the OkHttp
 * event-listener factory and for a serializing function. Each map callback method passes its event
 * straight to a static MapboxMap or NativeObserver handler. The kind field is set once at
 * construction and only matters in run(Expected), where it picks one of three MapboxMap handlers.
 * The static helpers build a message by concatenation and then always throw:
 * IllegalArgumentException, IllegalStateException, or an IOException rethrown unchecked. apply
 * turns a SerializableData into a byte array through Serializers.binding.
 */
package unnamed;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.module.okhttp.NetworkUsageListener;
import com.mapbox.maps.CameraChanged;
import com.mapbox.maps.CameraChangedCallback;
import com.mapbox.maps.FeatureStateOperationCallback;
import com.mapbox.maps.MapIdle;
import com.mapbox.maps.MapIdleCallback;
import com.mapbox.maps.MapLoaded;
import com.mapbox.maps.MapLoadedCallback;
import com.mapbox.maps.MapLoadingError;
import com.mapbox.maps.MapLoadingErrorDelegate;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.RenderFrameFinished;
import com.mapbox.maps.RenderFrameFinishedCallback;
import com.mapbox.maps.RenderFrameStarted;
import com.mapbox.maps.RenderFrameStartedCallback;
import com.mapbox.maps.SourceAdded;
import com.mapbox.maps.SourceAddedCallback;
import com.mapbox.maps.SourceDataLoaded;
import com.mapbox.maps.SourceDataLoadedCallback;
import com.mapbox.maps.SourceRemoved;
import com.mapbox.maps.SourceRemovedCallback;
import com.mapbox.maps.StyleDataLoaded;
import com.mapbox.maps.StyleDataLoadedCallback;
import com.mapbox.maps.StyleImageMissing;
import com.mapbox.maps.StyleImageMissingCallback;
import com.mapbox.maps.StyleImageRemoveUnused;
import com.mapbox.maps.StyleImageRemoveUnusedCallback;
import com.mapbox.maps.StyleLoaded;
import com.mapbox.maps.StyleLoadedCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.EventListener;
import okhttp3.internal.connection.RealCall;

public final class MapCallbackDispatcher implements MapLoadingErrorDelegate, FeatureStateOperationCallback, MapEventCallback, MapIdleCallback, StyleImageMissingCallback, MapLoadedCallback, StyleImageRemoveUnusedCallback, RenderFrameFinishedCallback, SourceRemovedCallback, StyleDataLoadedCallback, CameraChangedCallback, RenderFrameStartedCallback, StyleLoadedCallback, SourceAddedCallback, SourceDataLoadedCallback, EventListener.Factory {
    // Selects which MapboxMap handler run(Expected) forwards to.
    public final int kind;

    /**
     * Any value other than 1 or 2 sends run(Expected) to the default handler, MapboxMap.b.
     */
    public MapCallbackDispatcher(int i) {
        this.kind = i;
    }

    /**
     * For example, index 3 gives "Source subfield 3 is present but null: " followed by the
     * source's string form.
     */
    public static void throwNullSubfield(int index, Object source) {
        String message = "Source subfield " + index + " is present but null: " + source;
        throw new IllegalStateException(message);
    }

    // Appends the three values and the given character to the prefix.
    public static void throwIllegalArgumentWithChar(int suffix, String prefix, Object first, Object second, Object third) {
        // (char) suffix turns the int code into one character, so 41 appends ')'; values outside
        // the char range keep only their low 16 bits.
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append((char) suffix).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgument(Object first, Object second) {
        // String concatenation writes a null argument as the text "null" instead of failing.
        String message = "" + first + second;
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIOException(Object value, String prefix) {
        try {
            String message = new StringBuilder(prefix).append(value).toString();
            // The handler below catches this IOException and rethrows it through sneakyThrow, so
            // callers receive a checked IOException that the method never declares.
            throw new IOException(message);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only gives the catch block an ending
            // and is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second) {
        // The prefix comes first and each argument is appended by its string form with no
        // separator, so prefix "x=" with 1 and 2 gives "x=12"; the other prefix overloads follow
        // the same rule.
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalState(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalState(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The caller's builder is changed before the throw, so any text already in it starts the
     * message.
     */
    public static void appendAndThrowIllegalState(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void appendAndThrowIllegalArgument(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgument(Throwable cause) {
        // The cause is kept as the exception's cause, and its toString() becomes the message.
        throw new IllegalArgumentException(cause);
    }

    public static void throwIllegalState(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message.toString());
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener a(RealCall call) {
        // OkHttp asks this factory once per call, and each call gets its listener from
        // NetworkUsageListener.
        return NetworkUsageListener.a(call);
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException for any non-null object that is not a
        // SerializableData, and getClass() then rejects null with NullPointerException.
        SerializableData serializableData = (SerializableData) obj;
        serializableData.getClass();
        // Throws NullPointerException if Serializers.binding has not been set, before any bytes
        // are written.
        Serializers.binding.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Serializers.binding.write(serializableData, byteArrayOutputStream);
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override // com.mapbox.maps.MapLoadingErrorDelegate
    public final void sendMapLoadingError(MapLoadingError mapLoadingError) {
        // Passed on unchanged; the dispatcher keeps no state of its own for map events.
        MapboxMap.u(mapLoadingError);
    }

    @Override // com.mapbox.maps.CameraChangedCallback
    public final void run(CameraChanged cameraChanged) {
        // Each typed run overload calls a different NativeObserver handler; the overload is picked
        // from the event's declared type, not from kind.
        NativeObserver.e(cameraChanged);
    }

    @Override // com.mapbox.maps.MapIdleCallback
    public final void run(MapIdle mapIdle) {
        NativeObserver.l(mapIdle);
    }

    @Override // com.mapbox.maps.MapLoadedCallback
    public final void run(MapLoaded mapLoaded) {
        NativeObserver.k(mapLoaded);
    }

    @Override // com.mapbox.maps.RenderFrameFinishedCallback
    public final void run(RenderFrameFinished renderFrameFinished) {
        NativeObserver.j(renderFrameFinished);
    }

    @Override // com.mapbox.maps.SourceRemovedCallback
    public final void run(SourceRemoved sourceRemoved) {
        NativeObserver.m(sourceRemoved);
    }

    @Override // com.mapbox.maps.RenderFrameStartedCallback
    public final void run(RenderFrameStarted renderFrameStarted) {
        NativeObserver.h(renderFrameStarted);
    }

    @Override // com.mapbox.maps.StyleLoadedCallback
    public final void run(StyleLoaded styleLoaded) {
        NativeObserver.b(styleLoaded);
    }

    @Override // com.mapbox.maps.SourceDataLoadedCallback
    public final void run(SourceDataLoaded sourceDataLoaded) {
        NativeObserver.f(sourceDataLoaded);
    }

    @Override // com.mapbox.maps.SourceAddedCallback
    public final void run(SourceAdded sourceAdded) {
        NativeObserver.d(sourceAdded);
    }

    @Override // com.mapbox.maps.StyleDataLoadedCallback
    public final void run(StyleDataLoaded styleDataLoaded) {
        NativeObserver.i(styleDataLoaded);
    }

    @Override // com.mapbox.maps.StyleImageMissingCallback
    public final void run(StyleImageMissing styleImageMissing) {
        NativeObserver.a(styleImageMissing);
    }

    @Override // com.mapbox.maps.StyleImageRemoveUnusedCallback
    public final void run(StyleImageRemoveUnused styleImageRemoveUnused) {
        NativeObserver.c(styleImageRemoveUnused);
    }

    @Override // com.mapbox.maps.FeatureStateOperationCallback
    public final void run(Expected expected) {
        // A dispatcher built with 1 calls MapboxMap.n and one built with 2 calls MapboxMap.a; one
        // built with 0 or 3 takes the default branch and calls MapboxMap.b.
        switch (this.kind) {
            case 1:
                MapboxMap.n(expected);
                return;
            case 2:
                MapboxMap.a(expected);
                return;
            default:
                MapboxMap.b(expected);
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic type is erased, so the cast is not checked at run time and the original
        // Throwable is thrown as it is; at the call site T is inferred as an unchecked type, which
        // lets a checked exception escape.
        throw (T) thrown;
    }
}

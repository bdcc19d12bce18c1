/*
 * Gathers many small, unrelated behaviours behind one class that implements a long list of
 * interfaces, exposed as fixed shared instances that differ only by an integer kind. The methods
 * fall into a few groups: payment-parameter and JSON parsing helpers; executor, stream and
 * response-body plumbing; small layout and scale calculations; app event bundle building; and
 * persistence over shared preferences plus a lazily built shared settings object. Most methods
 * keep no state. Only the preference-backed delegate and the static session settings persist
 * anything across calls.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welsaza.android.model.business.Place;
import com.welsaza.android.model.ws.ParkingRecommendations;
import com.welsaza.android.service.OpenSpotAlertRegistrationService$special$$inlined$obj$1$1;
import com.welsaza.android.ui.BookingResultsFragment;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.PrefUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.ResponseBody$Companion$asResponseBody$1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every interface method ignores kind; only toString reads it, so any shared instance serves every
 * method.
 */
public class MultiPurposeAdapter implements RequestBodyConverter, EquivalencePolicy, SharedResource, ByteRangeCopier, ResetCallback, FloatProvider, ScaleCalculator, ComponentProvider, HasType, JsonModelParser, CompressionCodec, EventSink, VerticalArrangement, PropertyDelegate {

    /**
     * Fixed instances with kinds 0 to 8. buildAppEventBundle calls through identityPolicy, so that
     * instance's presence in the crash list decides whether custom events get built.
     */
    public final static MultiPurposeAdapter identityPolicy = new MultiPurposeAdapter(0);
    public final static MultiPurposeAdapter timerScheduler = new MultiPurposeAdapter(1);
    public final static MultiPurposeAdapter noopCallbacks = new MultiPurposeAdapter(2);
    public final static MultiPurposeAdapter floatCodec = new MultiPurposeAdapter(3);
    public final static MultiPurposeAdapter gzipCodec = new MultiPurposeAdapter(4);
    public final static MultiPurposeAdapter responseBodyConverter = new MultiPurposeAdapter(5);
    public final static MultiPurposeAdapter executorSupplier = new MultiPurposeAdapter(6);
    public final static MultiPurposeAdapter rangeArithmetic = new MultiPurposeAdapter(7);
    public final static MultiPurposeAdapter rangeArithmeticPrimary = new MultiPurposeAdapter(8);

    public final int kind;

    public MultiPurposeAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Checks source_data first, then payment_method_data, and uses only the first key present. If
     * neither key exists, or its value is not a map, inputParams itself is returned unchanged.
     * Otherwise the entries of defaultParamMap.toParamMap() are merged into the nested map.
     */
    public static Map mergeNestedPaymentData(LinkedHashMap inputParams, DeviceIds defaultParamMap) {
        String mapKey = null;
        Iterator keys = ((Iterable) ArrayCollections.listOf(new String[]{"source_data", "payment_method_data"})).iterator();

        while(keys.hasNext()) {
            String key = (String)keys.next();
            if (inputParams.containsKey(key)) {
                mapKey = key;
                break;
            }
        }

        Map result = inputParams;
        if (mapKey != null) {
            Object nestedValue = inputParams.get(mapKey);
            Map nestedMap;
            if (nestedValue instanceof Map) {
                nestedMap = (Map)nestedValue;
            } else {
                nestedMap = null;
            }

            if (nestedMap != null) {
                Map extraParams = null;
                // A null defaultParamMap merges an empty map, so the nested entry is still
                // rebuilt.
                if (defaultParamMap != null) {
                    extraParams = defaultParamMap.toParamMap();
                }

                // The extra params are merged into the nested map, which then replaces the original entry.
                Map replacement = Collections.singletonMap(mapKey, JsonMaps.plus(nestedMap, extraParams == null ? EmptyMaps.EMPTY : extraParams));
                result = JsonMaps.plus(inputParams, replacement);
            }
        }

        return result;
    }

    @Override
    public boolean referenceEquals(Object a1, Object a2) {
        return a1 == a2;
    }

    /**
     * Builds a one-thread scheduled pool whose threads are named from the pattern grpc-timer-%d.
     */
    @Override
    public Object newTimerExecutor() {
        ScheduledExecutorService executor =Executors.newScheduledThreadPool(1, ThreadFactories.newThreadFactory("grpc-timer-%d"));
        try {
            // setRemoveOnCancelPolicy is called reflectively so that cancelled timers leave the
            // queue. If the method is absent, the pool is used as is. Runtime errors propagate,
            // and any other reflective failure is reported and yields null.
            executor.getClass().getMethod("setRemoveOnCancelPolicy", boolean.class).invoke(executor, true);
        } catch (NoSuchMethodException e) {
            // ignore
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            ErrorUtils.handle(ex);
            return null;
        }
        // The unconfigurable wrapper stops callers from casting back to the pool and changing its
        // settings.
        return Executors.unconfigurableScheduledExecutorService(executor);
    }

    @Override
    public void shutdownExecutor(Object resource) {
        // shutdown refuses new tasks but does not interrupt running ones.
        ScheduledExecutorService executor = (ScheduledExecutorService) resource;
        executor.shutdown();
    }

    /**
     * l is the start index and l2 the count, so the end passed is l2 + l. For example, l=2 and
     * l2=3 return bArr[2], bArr[3] and bArr[4].
     */
    @Override
    public byte[] copyBytesRange(int l, int l2, byte[] bArr) {
        return Arrays.copyOfRange(bArr, l, l2 + l);
    }

    @Override
    public void reset() {

    }

    @Override
    public float defaultFloat() {
        return 0f;
    }

    /**
     * Each long packs two floats, the first in the high 32 bits and the second in the low 32, and
     * the result repeats one scale in both halves. Example: l1=(100,50) and l2=(200,200) fit, so
     * the result packs (1,1). If either half of l1 exceeds l2, computeScale's value is packed
     * instead.
     */
    @Override
    public long packedFloatPair(long l1, long l2) {
        // Both packed components fit inside the target: keep a scale of 1.
        if (Float.intBitsToFloat((int) (l1 >> 32)) <= Float.intBitsToFloat((int) (l2 >> 32)) &&
                Float.intBitsToFloat((int) (l1 & 0xFFFFFFFFL)) <= Float.intBitsToFloat((int) (l2 & 0xFFFFFFFFL))) {
            long packed = (long) Float.floatToRawIntBits(1f) << 32 | Float.floatToRawIntBits(1f) & 0xFFFFFFFFL;
            int sentinel = ScaleFactors.sentinel;
            return packed;
        }

        float scale = ScaleMath.computeScale(l1, l2);
        long packed = (long) Float.floatToRawIntBits(scale) << 32 | Float.floatToRawIntBits(scale) & 0xFFFFFFFFL;
        int sentinel = ScaleFactors.sentinel;
        return packed;
    }

    public void onRangeChanged(RangeOwner owner, int start, int end) {

    }

    @Override
    public void onEvent(long value, String label) {

    }

    /**
     * Looks up the Executor registered under ExecutorQualifier. getClass() throws
     * NullPointerException if none was provided, before the executor is wrapped.
     */
    @Override
    public Object provideExecutor(FilterCallback filterCallback) {
        Object instance = filterCallback.getQualified(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        instance.getClass();
        return CardLayout.fromExecutor((Executor) instance);
    }

    @Override
    public Node getType() {
        throw new IllegalStateException("This method should not be called");
    }

    /**
     * Stores value under the LAST_PLACE_NAMES preference key through putJsonPref. thisRef and
     * property are only null-checked, via getClass().
     */
    @Override
    public void setValue(Object thisRef, PropertyReference property, Object value) {
        thisRef.getClass();
        property.getClass();
        SharedPreferences.Editor edit = PrefUtils.INSTANCE.getPrefs().edit();
        StringBuilders.putJsonPref(JsonUtils.INSTANCE, value, edit, "OpenSpotAlertRegistrationService.LAST_PLACE_NAMES");
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Reads back what setValue stored. It returns null when the key is absent; otherwise it
     * decodes the stored JSON with the Gson type taken from the type-token class.
     */
    @Override
    public Object getValue(Object thisRef, PropertyReference property) {
        thisRef.getClass();
        property.getClass();
        Object value = null;
        if (PrefUtils.INSTANCE.getPrefs().contains("OpenSpotAlertRegistrationService.LAST_PLACE_NAMES")) {
            JsonUtils instance = JsonUtils.INSTANCE;
            String string = PrefUtils.INSTANCE.getPrefs().getString("OpenSpotAlertRegistrationService.LAST_PLACE_NAMES", "");
            if (string == null) {
                string = "";
            }

            Gson gson = instance.getGson();
            try {
                Type type = new OpenSpotAlertRegistrationService$special$$inlined$obj$1$1().getType();
                value = gson.fromJson(string, type);

            } catch (JsonSyntaxException e) {
                ArrayList sinks = LogSinks.sinks;
                ComposerHelper.logFormatted(new Object[]{e.getMessage()}, 1, "Failed to decode json: %s", "JsonUtils", (Throwable) null);
            }

            // Drop a stored value that can no longer be decoded.
            if (value == null) {
                PrefUtils.INSTANCE.remove("OpenSpotAlertRegistrationService.LAST_PLACE_NAMES");
            }

        }
        return value;
    }

    /**
     * The GZIP constructor reads the stream header immediately, so a non-gzip source fails here
     * with an IOException.
     */
    public InputStream wrapInputStream(BufferInputStream source) throws IOException {
        return new GZIPInputStream(source);
    }

    /**
     * GZIPOutputStream writes the gzip header at construction. The compressed data is complete
     * only once the returned stream is finished or closed.
     */
    public OutputStream wrapOutputStream(BufferOutputStream unzippedStream
    ) throws IOException {
        return new GZIPOutputStream(unzippedStream);
    }

    public String getEncodingName() {
        return "gzip";
    }

    /**
     * Writes running start positions: each output is the sum of the lengths before it. For
     * example, offsets {10, 20, 5} give {0, 10, 30}. outPositions must be at least as long as
     * offsets.
     */
    @Override
    public void computePrefixOffsets(int l, LayoutDensity density, int[] offsets, int[] outPositions
    ) {
        int x = 0;
        int position = 0;
        for (int lengths : offsets) {
            outPositions[x] = position;
            position += lengths;
            x++;
        }
    }

    /**
     * Reads the whole body into memory, then returns a new body with the same content type and
     * length over that buffer, so it stays readable after the original is closed. The original is
     * closed even if reading fails.
     */
    @Override
    public Object copyResponseBody(Object value) {
        ResponseBody raw = (ResponseBody) value;
        try {
            Buffer2 buffer2 = new Buffer2();
            raw.source().readAll(buffer2);
            MediaType type = raw.contentType();
            long length = raw.contentLength();
            return new ResponseBody$Companion$asResponseBody$1(type, length, buffer2);
        } finally {
            raw.close();
        }
    }


    @Override
    public ParcelableType parseHostedInstructions(JSONObject json) {
        String hostedInstructionsUrl = AndroidUtils.optNullableString(json, "hosted_instructions_url");
        return new HostedInstructions(hostedInstructionsUrl);
    }


    /**
     * Only kinds 6 and 10 have fixed labels; every other kind uses Object's default text.
     */
    @Override
    public String toString() {
        switch(kind) {
            case 6:
                return "ReferentialEqualityPolicy";
            case 10:
                return "Arrangement#Top";
        }
        return super.toString();
    }

    /**
     * jsonString is the app id used to query settings, and processEvents runs on a copy rather
     * than the caller's list. Non-implicit events are always kept. Implicit ones are kept only
     * when the fetched settings allow implicit events, so a missing config or a failed query drops
     * them. A failure, or this instance being in the crash list, yields null.
     */
    public JSONArray buildCustomEventsArray(String jsonString, List<AppEventRecord> accessTokenAppId) {

        if (ExceptionLogger.crashingObjects.contains(this)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            ArrayList<AppEventRecord> list = new ArrayList<>(accessTokenAppId);
            EventDeactivation.processEvents(list);
            boolean eligibleForExplicitEvents = false;
            if (!ExceptionLogger.crashingObjects.contains(this)) {
                try {
                    ConfigResponse config = RemoteConfigFetcher.querySettings(jsonString, false);
                    if (config != null) {
                        eligibleForExplicitEvents = config.implicitEventsAllowed;
                    }
                } catch (Throwable th) {
                    ExceptionLogger.handleThrowable(this, th);
                }
            }
            for (AppEventRecord event2 : list) {
                if (!event2.isImplicit || (event2.isImplicit && eligibleForExplicitEvents)) {
                    jsonArray.put(event2.payload);
                }
            }
            return jsonArray;
        } catch (Throwable th2) {
            ExceptionLogger.handleThrowable(this, th2);
            return null;
        }
    }


    /**
     * Builds the request bundle for an install report (1) or a custom-events report (2). throw
     * null raises a NullPointerException that the catch below reports, so kind 0 or any other
     * value yields null.
     */
    public static final Bundle buildAppEventBundle(String jsonString, int appEvent, List<AppEventRecord> accessTokenAppId) {
        if (ExceptionLogger.crashingObjects.contains(MultiPurposeAdapter.class)) {
            return null;
        }
        try {
            // Only event kinds 1 and 2 are valid.
            if (appEvent == 0) {
                throw null;
            }
            Bundle bundle = new Bundle();
            String eventName;
            if (appEvent == 1) {
                eventName = "MOBILE_APP_INSTALL";
            } else if (appEvent == 2) {
                eventName = "CUSTOM_APP_EVENTS";
            } else {
                throw null;
            }

            bundle.putString("event", eventName);
            bundle.putString("app_id", jsonString);
            // Install reports carry only the event name and app_id.
            if (appEvent != 2) {
                return bundle;
            }

            JSONArray jsonArray = identityPolicy.buildCustomEventsArray(jsonString, accessTokenAppId);

            // A custom-events report with no events left after filtering returns null rather than
            // an almost empty bundle. A null array from the builder fails at length() and is
            // reported through the catch.
            if (jsonArray.length() != 0) {
                bundle.putString("custom_events", jsonArray.toString());
                return bundle;
            }

            return null;
        } catch (Throwable th) {
            ExceptionLogger.handleThrowable(MultiPurposeAdapter.class, th);
            return null;
        }
    }

    /**
     * Builds the fallback settings: two integer-keyed maps whose keys all map to null, with every
     * other constructor argument null.
     */
    public static SessionStore createDefaultSettings() {

        HashMap dialogConfigurations = JsonMaps.hashMapOf(
                new Pair2(2, null),
                new Pair2(4, null),
                new Pair2(9, null),
                new Pair2(17, null),
                new Pair2(341, null)
        );
        HashMap errorClassifications = JsonMaps.hashMapOf(
                new Pair2(102, null),
                new Pair2(190, null),
                new Pair2(412, null)
        );
        return new SessionStore(null, dialogConfigurations, errorClassifications, null, null, null);
    }

    /**
     * Builds the shared settings on the first call and returns that same static instance
     * afterwards; the lock held is this adapter instance.
     */
    public synchronized SessionStore getSharedConfig() {
        if (SessionStore.sharedInstance == null) {
            SessionStore.sharedInstance = createDefaultSettings();
        }

        return SessionStore.sharedInstance;
    }

    /**
     * Stores the arguments under fixed keys. The calendars become epoch milliseconds, or null when
     * absent, so the fragment must rebuild them from those values.
     */
    public static BookingResultsFragment newBookingResultsFragment(
            Place place,
            boolean monthly,
            Calendar startDate,
            Calendar endDate,
            final ParkingRecommendations searchResponse,
            final int selectFeatureIdx) {
        BookingResultsFragment fragment = new BookingResultsFragment();
        fragment.setArguments(BundleUtils.bundleOf(
                new Pair2("com.welsaza.android.ui.BookResultsFragment.EXTRA_PLACE", place),
                new Pair2("com.welsaza.android.ui.BookResultsFragment.EXTRA_MONTHLY", monthly),
                new Pair2("com.welsaza.android.ui.BookResultsFragment.EXTRA_START_DATE", (startDate != null) ? startDate.getTimeInMillis() : null),
                new Pair2("com.welsaza.android.ui.BookResultsFragment.EXTRA_END_DATE", (endDate != null) ? endDate.getTimeInMillis() : null),
                new Pair2("com.welsaza.android.ui.BookingResultsFragment.EXTRA_SEARCH_RESPONSE", searchResponse),
                new Pair2("com.welsaza.android.ui.BookingResultsFragment.EXTRA_SELECT_FEATURE_IDX", selectFeatureIdx)));
        return fragment;
    }

    /**
     * Parses items into a map from code to subcodes, returning null when items is missing or
     * empty. Items that are not objects are skipped, as are codes of 0, which is what optInt gives
     * for a missing or non-numeric code. Example: [{code: 5, subcodes: [0, 7, 7]}, {code: 6}]
     * gives {5: {7}, 6: null}.
     */
    public static HashMap parseCodeSubcodes(final JSONObject jsonObject) {
        final JSONArray items = jsonObject.optJSONArray("items");
        if (items == null || items.length() == 0) {
            return null;
        }

        HashMap<Integer, Set<Integer>> result = new HashMap<>();
        for (int i = 0, n = items.length(); i < n; ++i) {
            final JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }

            final int code = item.optInt("code");
            if (code == 0) {
                continue;
            }

            Set<Integer> subcodes = null;
            final JSONArray subcodesArray = item.optJSONArray("subcodes");
            // Without a non-empty subcodes array, the code maps to null. An array containing only
            // zeros yields an empty set instead.
            if (subcodesArray != null && subcodesArray.length() > 0) {
                subcodes = new HashSet<>();

                for (int j = 0, k = subcodesArray.length(); j < k; ++j) {
                    final int subcode = subcodesArray.optInt(j);
                    if (subcode == 0) {
                        continue;
                    }

                    subcodes.add(subcode);
                }
            }

            // A repeated code replaces the earlier entry.
            result.put(code, subcodes);
        }

        return result;
    }
}

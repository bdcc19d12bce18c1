/*
 * Analytics event whose name comes from the type code set by each constructor and whose parameters
 * are built once in that constructor. Each constructor merges a base map with extra pairs, several
 * adding error fields from PlaceSearchLog.errorParams, and getParams returns that same stored map
 * whatever the type.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PaymentAnalyticsEvent2 extends PaymentAnalyticsEvent {
    public final LinkedHashMap params;
    public final int type;


    @Override
    public final String getEventName() {
        // Types 0 to 6 map to card scan cancel, failure and success, session load failure,
        // experiment exposure, load failure and default payment method failure; type 7 and any
        // other code give the card update failure name.
        switch (this.type) {
            default: {
                return "mc_update_card_failed";
            }
            case 6: {
                return "mc_set_default_payment_method_failed";
            }
            case 5: {
                return "mc_load_failed";
            }
            case 4: {
                return "elements.experiment_exposure";
            }
            case 3: {
                return "mc_elements_session_load_failed";
            }
            case 2: {
                return "mc_cardscan_success";
            }
            case 1: {
                return "mc_cardscan_failed";
            }
            case 0: 
        }
        return "mc_cardscan_cancel";
    }

    @Override
    public final Map getParams() {
        switch (this.type) {
            default: {
                return this.params;
            }
            case 6: {
                return this.params;
            }
            case 5: {
                return this.params;
            }
            case 4: {
                return this.params;
            }
            case 3: {
                return this.params;
            }
            case 2: {
                return this.params;
            }
            case 1: {
                return this.params;
            }
            case 0: 
        }
        return this.params;
    }

    public PaymentAnalyticsEvent2(DispatchersHolder request, Throwable throwable, int n) {
        this.type = n;
        // Type 5 falls through to the load failure params below; every other type builds Google
        // Pay params from the request plus the error's simple class name, or null when no error is
        // given.
        switch (n) {
            default: {
                Map base = QcNotification.toParams(request);
                Pair2 implementation = new Pair2("implementation", "google_pay");
                Object errorName = throwable != null ? throwable.getClass().getSimpleName() : null;
                this.params = JsonMaps.plus(base, JsonMaps.mapOf(implementation, new Pair2("error_message", errorName)));
                return;
            }
            case 5: 
        }
        // Type 5 needs a non-null throwable; getClass throws NullPointerException otherwise.
        throwable.getClass();
        // Duration is the request's raw value converted to seconds as a float, so a value worth
        // 1.5 seconds gives 1.5f; a null request gives a null duration.
        Object c = request != null ? Float.valueOf((float)DispatchersHolder.toDouble(request.rawValue, TimeUnit2.SECONDS)) : null;
        Pair2 duration = new Pair2("duration", c);
        String message = ScaffoldHost.errorInfo(throwable).getMessage();
        Map map = JsonMaps.mapOf(duration, new Pair2("error_message", message));
        this.params = JsonMaps.plus(map, PlaceSearchLog.errorParams(throwable));
    }

    public PaymentAnalyticsEvent2(SyncController selection, Throwable throwable) {
        // Type 7 has no case in getEventName, so it takes the default card update failure name.
        this.type = 7;
        UniqueMap map = new UniqueMap();
        // The card brand is recorded only when a selection is given.
        if (selection != null) {
            map.put("selected_card_brand", selection.brand);
        }
        map.put("error_message", throwable.getMessage());
        this.params = JsonMaps.plus(map.build(), PlaceSearchLog.errorParams(throwable));
    }

    public PaymentAnalyticsEvent2(ExperimentResult experimentResult) {
        this.type = 4;
        Pair2 pair2 = new Pair2("experiment_retrieved", experimentResult.experiment.name);
        Pair2 arbId = new Pair2("arb_id", experimentResult.arbId);
        Pair2 group = new Pair2("assignment_group", experimentResult.assignmentGroup);
        Map map = JsonMaps.mapOf(pair2, arbId, group);
        Map dimensions = experimentResult.dimensions;
        // Dimension keys gain a dimensions- prefix, e.g. country becomes dimensions-country, in a
        // map presized for the dimension count.
        Map prefixed = new LinkedHashMap(JsonMaps.capacity(dimensions.size()));
        for (Map.Entry entry : (Set<Map.Entry>) dimensions.entrySet()) {
            prefixed.put("dimensions-" + entry.getKey(), entry.getValue());
        }
        this.params = JsonMaps.plus(map, prefixed);
    }

    public PaymentAnalyticsEvent2(String string2, Throwable throwable) {
        // Type 6 records the error message and the payment method type passed in.
        this.type = 6;
        String string3 = throwable.getMessage();
        Map map = JsonMaps.mapOf(new Pair2("error_message", string3), new Pair2("payment_method_type", string2));
        this.params = JsonMaps.plus(map, PlaceSearchLog.errorParams(throwable));
    }

    public PaymentAnalyticsEvent2(Throwable throwable) {
        this.type = 3;
        throwable.getClass();
        Map map = Collections.singletonMap("error_message", ScaffoldHost.errorInfo(throwable).getMessage());
        map.getClass();
        this.params = JsonMaps.plus(map, PlaceSearchLog.errorParams(throwable));
    }

    public PaymentAnalyticsEvent2(DispatchersHolder request, int n) {
        this.type = n;
        // Both branches build the same params, request params plus implementation google_pay,
        // whatever n is.
        switch (n) {
            default: {
                Map base = QcNotification.toParams(request);
                Map obj = Collections.singletonMap("implementation", "google_pay");
                obj.getClass();
                this.params = JsonMaps.plus(base, obj);
                return;
            }
            case 2: 
        }
        Map base = QcNotification.toParams(request);
        Map obj = Collections.singletonMap("implementation", "google_pay");
        obj.getClass();
        this.params = JsonMaps.plus(base, obj);
    }
}

/*
 * Packs many unrelated roles into one object. The constructor used picks the role, records it in
 * flag, and gives the shared fields primary, secondary, tertiary and active a meaning of their own
 * for that role. The roles include an access-token broadcast registration, a Glide registry
 * builder with a recursion guard, disk-cache edit handles, a messaging auto-init check, a
 * subscriber wrapper, a network callback, a deferred key-value writer, a name/value toString
 * helper and JSON parsers for payment and setup intents. Each method only works for the role whose
 * constructor stored the types that method casts the fields to.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.BaseBundle;
import android.os.Trace;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.stripe.android.model.StripeIntent$Usage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiStateHolder implements CallbackRegistry, Subscriber, ValueSupplier, Finishable {
    /**
     * Role tag set by every constructor; toString, abort and parse branch on it.
     */
    public int flag;
    /**
     * Per-role boolean: recursion guard in get(), done-once flag in initAutoInit, no-item-yet flag
     * for the subscriber, network-present flag, omit-nulls flag for toString, or live mode for the
     * parsers.
     */
    public boolean active;
    public Object secondary, tertiary;
    /**
     * Final, so each constructor path assigns it exactly once; the int constructor does so in both
     * switch branches.
     */
    public final Object primary;
    /**
     * Matches the flag value that parse() routes to parsePaymentIntent.
     */
    public static final int TYPE_PAYMENT = 0;

    /**
     * With type 6, registers an AccessTokenReceiver for token-change broadcasts; any other type
     * stores a plain lock object and two empty lists and sets active. The byte argument is not
     * read.
     */
    public MultiStateHolder(int type, byte unused){
        flag = type;
        switch (type) {
            case 6: {
                SdkValidation.ensureInitialized();
                AccessTokenReceiver receiver = new AccessTokenReceiver(this, 1);
                this.primary = receiver;
                BroadcastManager manager = BroadcastManager.getInstance(SdkContext.getApplicationContext());
                secondary = manager;
                // Start listening for access token changes
                if (!this.active) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED");
                    manager.registerReceiver(receiver, filter);
                    this.active = true;
                }
                return;
            }
            default:
                this.primary = new Object();
                secondary = new ArrayList<>();
                tertiary = new ArrayList<>();
                this.active = true;
                return;
        }
    }

    /**
     * Glide role (flag 10); active starts false, so the first get() builds the registry.
     */
    public MultiStateHolder(com.bumptech.glide.a glide, List modules, AppGlideModule appGlideModule){
        super();
        this.flag = 10;
        this.primary = glide;
        this.secondary = modules;
        this.tertiary = appGlideModule;
    }

    /**
     * Delegates to the type-6 constructor, so the receiver is already registered before the login
     * button goes into tertiary.
     */
    public MultiStateHolder(LoginButton loginButton){
        this(6, (byte) 0);
        flag = 6;
        tertiary = loginButton;
    }

    /**
     * Lock plus parallel arrays of n longs and n booleans; a negative n makes array creation throw
     * NegativeArraySizeException.
     */
    public MultiStateHolder(int n){
        super();
        flag = 9;
        primary = new ReentrantLock();
        secondary = new long[n];
        tertiary = new boolean[n];
    }

    /**
     * Auto-init role; secondary stays null and active false until initAutoInit runs.
     */
    public MultiStateHolder(FirebaseMessaging firebaseMessaging, SessionHolder sessionHolder){
        super();
        flag = 4;
        tertiary = firebaseMessaging;
        primary = sessionHolder;
    }

    /**
     * Events are forwarded to primary, onComplete may remove this from the manager in secondary,
     * and tertiary holds the current upstream disposable; active starting true means no item has
     * arrived yet.
     */
    public MultiStateHolder(Subscriber subscriber, SubscriptionManager subscriptionManager){
        super();
        flag = 8;
        primary = subscriber;
        secondary = subscriptionManager;
        active = true;
        tertiary = new DisposableHolder();
    }


    /**
     * tertiary is the callback object passed to both register and unregister; secondary supplies
     * the ConnectivityManager on each call.
     */
    public MultiStateHolder(ServiceProvider serviceProvider, ConnectivityListener connectivityListener){
        super();
        flag = 11;
        tertiary = new NetworkListener(this, 2);
        secondary = serviceProvider;
        primary = connectivityListener;
    }

    /**
     * The store is created with 8192 when extended, else 1024. The mark on primary starts false,
     * and secondary holds the pending write task, initially none.
     */
    public MultiStateHolder(SessionHost sessionHost, boolean extended){
        super();
        flag = 12;
        tertiary = sessionHost;
        secondary = new AtomicReference<>(null);
        this.active = extended;
        KeyValueStore store = new KeyValueStore(extended ? 8192 : 1024);
        primary = new AtomicMarkableReference<>(store, false);
    }

    /**
     * secondary gets one written-flag per value only when the edit is not already dirty, and stays
     * null otherwise, which is why newOutputStream checks isDirty before indexing it.
     */
    public MultiStateHolder(DiskCacheEditor diskCacheEditor, DiskCacheEdit diskCacheEdit){
        super();
        flag = 2;
        tertiary = diskCacheEditor;
        primary = diskCacheEdit;
        secondary = diskCacheEdit.isDirty ? null : new boolean[diskCacheEditor.valueCount];
    }

    /**
     * Same layout as the editor constructor; getCacheFile only ever marks slot 0.
     */
    public MultiStateHolder(DiskCache diskCache, DiskCacheEntry diskCacheEntry){
        super();
        flag = 3;
        tertiary = diskCache;
        primary = diskCacheEntry;
        secondary = diskCacheEntry.isDirty ? null : new boolean[diskCache.valueCount];
    }

    /**
     * toString-helper role (flag 7): secondary is a head sentinel, tertiary the tail that addField
     * and addParam extend, and primary the name printed before the braces. active false means null
     * values are printed.
     */
    public MultiStateHolder(String s){
        super();
        flag = 7;
        tertiary = new NavDeepLinkRequest(2, false);
        this.secondary = tertiary;
        active = false;
        primary = s;
    }

    /**
     * active is stored as live mode, and tertiary supplies the created timestamp when parsing
     * runs.
     */
    public MultiStateHolder(String s, SetupIntentParams setupIntentParams, boolean b, Function0 function0) {
        flag = 1;
        primary = s;
        secondary = setupIntentParams;
        active = b;
        tertiary = function0;
    }

    /**
     * Same layout as the setup-intent constructor, but with flag 0 so parse() picks the payment
     * path.
     */
    public MultiStateHolder(String s, PaymentIntentParams paymentIntentParams, boolean b, Function0 function0) {
        flag = 0;
        primary = s;
        secondary = paymentIntentParams;
        active = b;
        tertiary = function0;
    }

    /**
     * active is set while ReminderHelper.build runs, so a nested get() during module registration
     * logs and returns null instead of recursing. The finally block clears it and closes the trace
     * section even if build throws.
     */
    @Override
    public final Object get(){
        if (!active) {
            Trace.beginSection(AndroidUtils.traceName("Glide registry"));
            this.active = true;
            try {
                return ReminderHelper.build((com.bumptech.glide.a)primary,(List) secondary,(AppGlideModule) tertiary);
            }
            finally {
                active = false;
                Trace.endSection();
            }
        }
        LogDispatcher.w("MultiStateHolder", "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        return null;
    }

    /**
     * Ends the edit without committing (false); flag 2 goes to DiskCacheEditor and every other
     * flag to DiskCache.
     */
    public void abort(){
        switch (flag) {
            case 2:
                DiskCacheEditor.completeEdit((DiskCacheEditor) tertiary, this, false);
                return;
            default:
                DiskCache.completeEdit((DiskCache) tertiary, this, false);
                return;
        }
    }

    /**
     * Stored as its decimal string through addParam, e.g. 42 becomes "42".
     */
    public void addLong(long value, String key){
        addParam(key, String.valueOf(value));
    }

    /**
     * The chained assignment sets the old tail's next and tertiary to the new node in one step.
     * Plain nodes with a null value are skipped by toString when active is true.
     */
    public void addField(Object obj, String key){
        NavDeepLinkRequest p = new NavDeepLinkRequest(2, false);
        this.tertiary = ((NavDeepLinkRequest)this.tertiary).next = p;
        p.value = obj;
        p.name = key;
    }

    public void addBoolean(String key, boolean value){
        addParam(key, String.valueOf(value));
    }

    /**
     * Uses an IntBoolParams node, which toString prints even when null values are omitted.
     */
    public void addParam(String key, String value){
        NavDeepLinkRequest p = new IntBoolParams(2, false);
        this.tertiary = ((NavDeepLinkRequest)this.tertiary).next = p;
        p.value = value;
        p.name = key;
    }

    /**
     * Under the cache's lock, throws if this is no longer the entry's current editor, marks slot 0
     * as written for a new entry, and recreates the directory before returning the dirty file.
     */
    public File getCacheFile(){
        File entry;
        synchronized (((DiskCache)this.tertiary)){
            DiskCacheEntry cacheEntry = ((DiskCacheEntry)this.primary);
            if(cacheEntry.currentEdit != this)throw new IllegalStateException();
            if(!cacheEntry.isDirty){
                ((boolean[]) this.secondary)[0] = true;
            }
            entry = cacheEntry.dirtyFiles[0];
            ((DiskCache)this.tertiary).directory.mkdirs();
        }
        return entry;
    }

    /**
     * Runs its body once per object; synchronized so two callers cannot both read the flag. With
     * no explicit setting, a FactoryHub(6) is subscribed to the registry's eventType.
     */
    public synchronized void initAutoInit(){
        if(this.active)return;
        secondary = this.readAutoInitFlag();
        if(secondary == null){
            FactoryHub hub = new FactoryHub(6);
            SessionRegistry registry = (SessionRegistry) primary;
            registry.subscribe(registry.eventType, hub);
        }
        active = true;
    }
    
    /**
     * An explicit setting wins; otherwise the result of j() on the a field of the held
     * FirebaseMessaging is returned.
     */
    public synchronized boolean isAutoInitEnabled(){
        this.initAutoInit();
        Boolean value = (Boolean) this.secondary;
        return value != null ? value.booleanValue() : ((FirebaseMessaging)this.tertiary).a.j();
    }

    /**
     * Reads active while holding primary's monitor.
     */
    public boolean isInitialized(){
        synchronized (primary){return active;}
    }

    /**
     * index must fit the written-flags array when the edit is new. If opening fails, the directory
     * is recreated and the open retried once; a second failure returns
     * DiskCacheEditor.NULL_OUTPUT_STREAM instead of throwing.
     */
    public OutputStream newOutputStream(int index){
        DiskCacheOutputStream diskCacheOutputStream;
        synchronized (((DiskCacheEditor) tertiary)){
            DiskCacheEdit edit = (DiskCacheEdit) this.primary;
            if(edit.currentEdit != this) throw new IllegalStateException();
            if(!edit.isDirty){
                ((boolean[])this.secondary)[index] = true;
            }
            File file = edit.getDirtyFile(index);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
            }catch (FileNotFoundException ex){
                ((DiskCacheEditor) tertiary).directory.mkdirs();
                try {
                    fos = new FileOutputStream(file);
                }catch (FileNotFoundException fnfe){
                    return DiskCacheEditor.NULL_OUTPUT_STREAM;
                }
            }
            diskCacheOutputStream = new DiskCacheOutputStream(this, fos);
        }

        return diskCacheOutputStream;
    }

    /**
     * Clearing active on the first item tells onComplete that something was emitted.
     */
    @Override
    public final void onNext(Object s) {
        if (this.active) {
            this.active = false;
        }
        ((Subscriber)primary).onNext(s);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHolder disp = (DisposableHolder) this.tertiary;
        // Swap in the new disposable unless the holder was already disposed
        while (true){
            Disposable disposable2 = (Disposable) disp.get();
            if (disposable2 == (DisposableHelper.DISPOSED)){
                if (disposable != null) {
                    disposable.dispose();
                }
                return;
            }
            // The inner loop retries the swap while the holder still shows the value just read; if
            // another thread changed it, the outer loop re-reads and checks for DISPOSED again.
            // The replaced disposable is disposed after a successful swap.
            do {
                if (disp.compareAndSet(disposable2, disposable)) {
                    if(disposable2 != null) {
                        disposable2.dispose();
                    }

                    return;
                }

            } while (disp.get() == disposable2);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        ((Subscriber)primary).onError(throwable);
    }

    /**
     * With no item received, completion is not forwarded; this subscriber only removes itself from
     * the manager. After any onNext, completion goes to primary.
     */
    @Override
    public final void onComplete() {
        if (this.active) {
            this.active = false;
            ((SubscriptionManager)secondary).remove(this);
            return;
        }
        ((Subscriber)primary).onComplete();
    }

    /**
     * Returns false with nothing scheduled when the store rejects the pair. Otherwise it sets the
     * mark to true, keeping the same store, while still holding this lock.
     */
    public boolean canStack(String str, String str2){
        synchronized (this) {
            if (!((KeyValueStore) ((AtomicMarkableReference) this.primary).getReference()).put(str, str2)) {
                return false;
            }
            AtomicMarkableReference reference = (AtomicMarkableReference) this.primary;
            reference.set((KeyValueStore) reference.getReference(), true);
        }

        // Schedule a write only if none is pending yet
        WriteTask task = new WriteTask(this, 5);
        AtomicReference pending = (AtomicReference) this.secondary;
        // A failed compareAndSet means a task is already pending, so the loop exits and returns
        // true without submitting. It only retries if the slot went back to null between the
        // failed swap and the check.
        do {
            if (pending.compareAndSet(null, task)) {
                ((TaskQueue) ((Workers) ((SessionHost) this.tertiary).workers).writer).submit(task);
                return true;
            }
        } while (pending.get() == null);
        return true;
    }

    /**
     * Copies amount, currency, usage and reference id from the params in secondary. Unactivated
     * types and link funding sources are lower-cased with Locale.ROOT, e.g. "CARD" becomes "card".
     * A missing link_funding_sources array yields an empty list.
     */
    public ParsedPaymentIntent parsePaymentIntent(JSONObject jsonObject1) throws JSONException {
        PaymentIntentParams jsonObject2 = (PaymentIntentParams) this.secondary;
        List paymentMethodTypes = BookingDetailsFactory.jsonArrayToList(jsonObject1.optJSONArray("payment_method_types"));
        Iterable unactivated = BookingDetailsFactory.jsonArrayToList(jsonObject1.optJSONArray("unactivated_payment_method_types"));
        ArrayList collection = new ArrayList<>(CollectionUtils2.sizeOrDefault(unactivated, 10));
        for (String item : (Iterable<String>) unactivated) {
            String lowerCase = item.toLowerCase(Locale.ROOT);
            collection.add(lowerCase);
        }
        JSONArray jsonArray = jsonObject1.optJSONArray("link_funding_sources");
        Iterable linkFundingSources;
        if (jsonArray != null) {
            IntProgression range = Ranges.until(0, jsonArray.length());
            ArrayList collected = new ArrayList<>(CollectionUtils2.sizeOrDefault(range, 10));
            linkFundingSources = collected;
            IntProgressionIterator iterator = range.iterator();
            while (iterator.hasMore) {
                collected.add(jsonArray.getString(iterator.nextInt()));
            }
        } else {
            linkFundingSources = EmptyList.INSTANCE;
        }
        ArrayList collection2 = new ArrayList<>(CollectionUtils2.sizeOrDefault(linkFundingSources, 10));
        for (String item2 : (Iterable<String>) linkFundingSources) {
            String lowerCase2 = item2.toLowerCase(Locale.ROOT);
            collection2.add(lowerCase2);
        }
        String countryCode = AndroidUtils.optString(jsonObject1, "country_code");

        ConfirmationMethod confirmationMethod;
        // Ordinals 0, 1 and 2 map to Automatic, AutomaticAsync and Manual; any other is reported
        // and null is returned, so callers must handle null.
        switch (jsonObject2.confirmationMode.ordinal()) {
            case 0:
                confirmationMethod = ConfirmationMethod.Automatic;
                break;
            case 1:
                confirmationMethod = ConfirmationMethod.AutomaticAsync;
                break;
            case 2:
                confirmationMethod = ConfirmationMethod.Manual;
                break;
            default:
                ErrorUtils.reportUnknown();
                return null;
        }

        String id = (String) this.primary;
        boolean liveMode = this.active;
        // The created value comes from the supplier in tertiary at parse time, not from the JSON.
        long created = ((Number) ((Function0) this.tertiary).invoke()).longValue();
        StripeIntent$Usage usage = jsonObject2.usage;
        long amount = jsonObject2.amount;
        String currency = jsonObject2.currency;
        String referenceId = jsonObject2.referenceId;
        // Whether payment_method_types was empty is passed as its own argument.
        boolean empty = paymentMethodTypes.isEmpty();
        // the last argument marks which arguments take their default values
        return new ParsedPaymentIntent(id, paymentMethodTypes, Long.valueOf(amount), 0L, null, confirmationMethod, null, null, countryCode, created, currency, null, liveMode, null, null, null,
                null, usage, null, null, collection, collection2, null, referenceId, empty, 5105816);
    }

    /**
     * Same list handling as parsePaymentIntent, with no confirmation mapping; usage comes from the
     * SetupIntentParams in secondary.
     */
    public ParsedSetupIntent parseSetupIntent(JSONObject jsonObject1) throws JSONException {
        List paymentMethodTypes = BookingDetailsFactory.jsonArrayToList(jsonObject1.optJSONArray("payment_method_types"));
        Iterable unactivated = BookingDetailsFactory.jsonArrayToList(jsonObject1.optJSONArray("unactivated_payment_method_types"));

        ArrayList collection = new ArrayList<>(CollectionUtils2.sizeOrDefault(unactivated, 10));
        for (String item : (Iterable<String>) unactivated) {
            String lowerCase = item.toLowerCase(Locale.ROOT);
            collection.add(lowerCase);
        }
        JSONArray jsonArray = jsonObject1.optJSONArray("link_funding_sources");

        Iterable linkFundingSources;
        if (jsonArray != null){
            IntProgression range = Ranges.until(0, jsonArray.length());
            ArrayList collected = new ArrayList<>(CollectionUtils2.sizeOrDefault(range, 10));
            linkFundingSources = collected;
            IntProgressionIterator iterator = range.iterator();
            while (iterator.hasMore) {
                collected.add(jsonArray.getString(iterator.nextInt()));
            }
        }
        else{
            linkFundingSources = EmptyList.INSTANCE;
        }

        ArrayList collection2 = new ArrayList<>(CollectionUtils2.sizeOrDefault(linkFundingSources, 10));
        for (String item2 : (Iterable<String>) linkFundingSources) {
            String lowerCase2 = item2.toLowerCase(Locale.ROOT);
            collection2.add(lowerCase2);
        }
        String s = AndroidUtils.optString(jsonObject1, "country_code");

        String id = (String) this.primary;
        boolean liveMode = this.active;
        long created = ((Number) ((Function0) this.tertiary).invoke()).longValue();
        StripeIntent$Usage usage = ((SetupIntentParams) secondary).usage;
        boolean empty = paymentMethodTypes.isEmpty();
        return new ParsedSetupIntent(id, created, s, liveMode, paymentMethodTypes, usage, collection, collection2, empty);
    }

    /**
     * The "auto_init" preference wins when present. Next comes manifest metadata, read with flag
     * 128 (GET_META_DATA). The result is null when neither sets the value or the package lookup
     * throws NameNotFoundException.
     */
    public Boolean readAutoInitFlag(){
        FirebaseApp firebaseApp = ((FirebaseMessaging) tertiary).a;
        firebaseApp.a();
        Context context = firebaseApp.a;
        SharedPreferences sfs = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if(sfs.contains("auto_init")){
            return sfs.getBoolean("auto_init", false);
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager != null){
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if(applicationInfo != null){
                    BaseBundle metaData = applicationInfo.metaData;
                    if(metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")){
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                    }
                }
            }
        }catch (PackageManager.NameNotFoundException nnfe){}

        return null;
    }

    @Override
    public final void unregisterCallback() {
        ((ConnectivityManager) ((ServiceProvider) secondary).get()).unregisterNetworkCallback((NetworkListener) tertiary);
    }

    /**
     * Records whether a network is active before registering, so the initial state is known
     * without a callback. A RuntimeException from registration is logged at WARN (5), if loggable,
     * and reported as false.
     */
    @Override
    public final boolean registerCallback() {
        ServiceProvider provider = (ServiceProvider) secondary;
        this.active = ((ConnectivityManager) provider.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) provider.get()).registerDefaultNetworkCallback((NetworkListener) tertiary);
            return true;
        } catch (RuntimeException ex) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", ex);
            }
            return false;
        }
    }

    /**
     * Only flag 7 gets the custom form: name "Foo" with nodes a=1 and b=null and active false
     * gives "Foo{a=1, b=null}". Other flags use Object.toString.
     */
    @Override
    public String toString(){

        switch(this.flag){
            case 7:{
                String s2 = "";
                boolean omitNulls = this.active;
                Object obj = new StringBuilder(32);
                ((StringBuilder)obj).append((String)this.primary);
                ((StringBuilder)obj).append('{');
                NavDeepLinkRequest nav = (NavDeepLinkRequest) ((NavDeepLinkRequest)this.secondary).next;
                while (nav != null){
                    Object value = nav.value;
                    // A node prints if addParam made it, if it has a value, or if nulls are not
                    // omitted; the separator is only emitted before the second and later printed
                    // nodes.
                    if (nav instanceof IntBoolParams || value != null || !omitNulls) {
                        ((StringBuilder)obj).append(s2);
                        s2 = ", ";
                        String text = (String) nav.name;
                        if (text != null) {
                            ((StringBuilder)obj).append(text);
                            ((StringBuilder)obj).append('=');
                        }
                        // Wrapping in an Object[] lets deepToString format primitive arrays too,
                        // and the outer brackets are stripped: int[]{1,2} gives "[[1, 2]]" and
                        // then "[1, 2]".
                        if (value != null && value.getClass().isArray()) {
                            text = Arrays.deepToString(new Object[]{value});
                            ((StringBuilder)obj).append(text, 1, text.length() - 1);
                        } else {
                            ((StringBuilder)obj).append(value);
                        }
                    }

                    nav = (NavDeepLinkRequest) nav.next;
                }
                ((StringBuilder)obj).append('}');

                return ((StringBuilder) obj).toString();
            }
        }
        return super.toString();
    }

    /**
     * Flag 0 parses a payment intent; every other flag takes the setup path, which casts secondary
     * to SetupIntentParams.
     */
    @Override
    public ParcelableType parse(JSONObject jsonObject) throws JSONException {
        switch(this.flag){
            case 0: {
                return this.parsePaymentIntent(jsonObject);
            }
            default:{
                return this.parseSetupIntent(jsonObject);
            }
        }
    }

}

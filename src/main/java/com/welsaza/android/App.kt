/*
 * Sets up process-wide state when the app starts. attachBaseContext runs first and loads secondary
 * dex files from the APK when the VM cannot do so itself. onCreate then chains the crash handler
 * and registers trackers and loggers. It fixes the locale, starts install-referrer tracking and
 * asks Firebase Messaging for a token. It restores the reference, login token, user and recent
 * searches from preferences, builds every Retrofit service into RESTData once, and finally
 * initialises the utility singletons. Preference reads depend on PrefUtils.init, and the utility
 * inits depend on the services being built before them.
 */
package com.welsaza.android

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.util.Log

import com.android.installreferrer.api.InstallReferrerClient
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.Reference
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.LoginTokenResponse
import com.welsaza.android.tracking.AmplitudeTracker
import com.welsaza.android.tracking.CrashlyticsTracker
import com.welsaza.android.tracking.FacebookTracker
import com.welsaza.android.tracking.FirebaseAnalyticsTracker
import com.welsaza.android.tracking.TrackHub
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.LocaleUtils
import com.welsaza.android.util.MonthlyBookingUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PointsHistoryUtils
import com.welsaza.android.util.PrefUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.FuelStationUtils
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.UserStatsUtils

import java.io.File
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.CardConnectApi
import unnamed.ChainedExceptionHandler
import unnamed.ClientInterceptor
import unnamed.CompletionListener
import unnamed.ContextInterceptor
import unnamed.DebugLogger
import unnamed.AppDispatchHolder
import unnamed.EverQuoteApi
import unnamed.EverQuoteBaseInterceptor
import unnamed.LogDispatcher
import unnamed.MainApi
import unnamed.ParkingApi
import unnamed.MultiDexInstaller
import unnamed.PaymentApi
import unnamed.PaymentGatewayApi
import unnamed.PaymentRepository
import unnamed.PlacesApi
import unnamed.PlainConverterFactory
import unnamed.RESTData
import unnamed.ReferenceHolder
import unnamed.RegulationsApi
import unnamed.SessionTokenApi
import unnamed.TaggedInterceptor
import com.welsaza.android.cache.UserCache

class App : Application() {

    /**
     * Persisted through a PrefUtils delegate under the key shown, so the value survives restarts;
     * onCreate reads it only after PrefUtils.init has run.
     */
    var installReferrerTracked by PrefUtils.boolean("com.welsaza.android.tracking.AmplitudeTracker.install_referrer_tracked")

    /**
     * Stored in preferences like the flag above, so this count survives process restarts.
     */
    var installReferrerTrackAttempts by PrefUtils.int("com.welsaza.android.tracking.AmplitudeTracker.install_referrer_track_attempts")

    /**
     * Plain field, so it starts at 0 in every new process, unlike the persisted counter above.
     */
    var installReferrerAttempts = 0

    companion object {
        /**
         * A shared lock object; StartActivity.onCreate reads it.
         */
        @JvmField
        val referrerTrackLock = Any()

        /**
         * System property read once when the services are built; when set, all base URLs use it.
         */
        const val API_BASE_URL_PROPERTY = "com.welsaza.android.apiBaseUrl"

        /**
         * True only when the version name contains "beta"; for a release version it is false, so
         * release trackers are registered.
         */
        @JvmField
        val isBetaBuild = BuildConfig.VERSION_NAME.contains("beta")

        /**
         * True if any one of these Build checks matches; for example, a fingerprint starting with
         * "generic" is enough on its own. onCreate uses this to keep Crashlytics off matching
         * devices.
         */
        @JvmField
        val isEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT == "google_sdk"
    }

    /**
     * Runs before onCreate. It returns early when the VM already supports multidex or when no
     * ApplicationInfo can be had. Otherwise it installs from the APK at sourceDir into dataDir,
     * and any failure aborts startup with a RuntimeException.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        Log.i("MultiDex", "Installing application")
        if (MultiDexInstaller.vmHasMultidexSupport) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
            return
        }
        try {
            // getApplicationInfo can throw on test contexts; that case is turned into null so the
            // check below skips patching instead of failing.
            val applicationInfo: ApplicationInfo? = try {
                getApplicationInfo()
            } catch (e: RuntimeException) {
                Log.w("MultiDex",
                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                    e)
                null
            }
            if (applicationInfo == null) {
                Log.i("MultiDex",
                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.")
                return
            }
            MultiDexInstaller.installFromApk(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
        } catch (e: Exception) {
            Log.e("MultiDex", "MultiDex installation failure", e)
            // The new exception carries only the message text; the original exception is logged on
            // the line above.
            throw RuntimeException("MultiDex installation failed (" + e.message + ").")
        }
        Log.i("MultiDex", "install done")
    }

    /**
     * Re-applies the app's locale to every new configuration, so a system change (rotation,
     * language) does not undo the English locale set in onCreate.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        LocaleUtils.updateConfig(this, configuration)
    }

    override fun onCreate() {
        super.onCreate()

        // The previous default handler is captured and handed to ChainedExceptionHandler, so it
        // stays reachable. Installing it first means uncaught exceptions from the rest of onCreate
        // also go through it.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(ChainedExceptionHandler(defaultUncaughtExceptionHandler))

        // On non-emulator devices Crashlytics serves as both a log sink and a tracker.
        if(!isEmulator) {
            LogDispatcher.loggers.add(CrashlyticsTracker.get())
            TrackHub.registerTracker(CrashlyticsTracker.get())
        }

        // Must come before every preference access below: the installReferrerTracked delegate,
        // PrefUtils.contains and PrefUtils.prefs.
        PrefUtils.init(this)
        // Fixes the locale to English and immediately applies it to the base context's current
        // configuration.
        LocaleUtils.setLocale(Locale.ENGLISH)
        LocaleUtils.updateConfig(this, baseContext.resources.configuration)

        // Amplitude receives the beta flag, while Facebook is registered the same way for every
        // build.
        TrackHub.registerTracker(AmplitudeTracker.get(this, isBetaBuild))
        TrackHub.registerTracker(FacebookTracker.get(this))

        // Exactly one of the two happens: beta builds add DebugLogger, and all other builds
        // register Firebase Analytics instead.
        if(isBetaBuild)
            LogDispatcher.loggers.add(DebugLogger)
        else
            TrackHub.registerTracker(FirebaseAnalyticsTracker.get(this))

        // Skipped once the persisted flag is true. Otherwise the connection outcome is delivered
        // to AppDispatchHolder, which receives this App and the client.
        if(!installReferrerTracked) {
            val installReferrerClient = InstallReferrerClient.newBuilder(this).build()
            installReferrerClient.startConnection(AppDispatchHolder(16, this, installReferrerClient))
        }

        ThemeUtils.init()
        NotificationUtils.init(this)

        // FirebaseApp is initialised before FirebaseMessaging.getInstance is used. The token
        // arrives asynchronously in CompletionListener, so onCreate does not wait for it.
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(CompletionListener(this, 24))

        // With no stored reference, a fresh Reference is placed in ReferenceHolder without being
        // saved here. A stored one that fails to decode, or decodes to null, is removed and the
        // app is restarted. On that next start the key is gone, so the fresh-Reference branch
        // runs. onCreate keeps running after restartApplication returns.
        var reference: Reference?
        if(!PrefUtils.contains("pref_reference"))
            reference = Reference().also{ReferenceHolder.reference = it}
        else{
            var cachedReference: Reference? = null
            if (PrefUtils.prefs.contains("pref_reference")) {
                val json = PrefUtils.prefs.getString("pref_reference", "") ?: ""
                try {
                    // Only JsonSyntaxException is caught; any other exception from decoding
                    // propagates out of onCreate.
                    cachedReference = JsonUtils.gson.fromJson(json, object : TypeToken<Reference>() {}.type)
                } catch (e: JsonSyntaxException) {
                    LogDispatcher.e("JsonUtils", "Failed to decode json: ${e.message}")
                    cachedReference = null
                }
                if (cachedReference == null) PrefUtils.remove("pref_reference")
            }
            reference = cachedReference
            if(reference != null)
                ReferenceHolder.reference = reference
            else{
                PrefUtils.remove("pref_reference")
                NavigationUtils.restartApplication(this)
            }
        }

        PurchasesUtils.init(this)
        // The same stored JSON under userKey is decoded twice, once as LoginTokenResponse and once
        // as User.
        val userKey: String = UserCache.userKey
        // The token is decoded only when one is stored and UserCache holds none or a blank one. A
        // decode failure removes userKey, so the User read below then finds nothing and sets user
        // to null.
        if (PrefUtils.contains(userKey)) {
            val loginToken = UserCache.loginToken
            if (loginToken.isNullOrBlank()) {
                var loginTokenResponse: LoginTokenResponse? = null
                if (PrefUtils.prefs.contains(userKey)) {
                    val json = PrefUtils.prefs.getString(userKey, "") ?: ""
                    try {
                        loginTokenResponse = JsonUtils.gson.fromJson(json, object : TypeToken<LoginTokenResponse>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        LogDispatcher.e("JsonUtils", "Failed to decode json: ${e.message}")
                        loginTokenResponse = null
                    }
                    if (loginTokenResponse == null) PrefUtils.remove(userKey)
                }
                if (loginTokenResponse != null) UserCache.loginToken = loginTokenResponse.loginToken
            }
        }

        // Always assigned to UserCache.user, so a missing or undecodable entry leaves the cache
        // holding null.
        var user: User? = null
        if (PrefUtils.prefs.contains(userKey)) {
            val json = PrefUtils.prefs.getString(userKey, "") ?: ""
            try {
                user = JsonUtils.gson.fromJson(json, object : TypeToken<User>() {}.type)
            } catch (e: JsonSyntaxException) {
                LogDispatcher.e("JsonUtils", "Failed to decode json: ${e.message}")
                user = null
            }
            if (user == null) PrefUtils.remove(userKey)
        }
        UserCache.user = user

        // The catch leaves recentSearches null, so a corrupt entry is deleted by the check below.
        var recentSearches: List<Place>? = null
        if (PrefUtils.prefs.contains("key_recent_searches")) {
            val json = PrefUtils.prefs.getString("key_recent_searches", "") ?: ""
            try {
                recentSearches = JsonUtils.gson.fromJson(json, object : TypeToken<List<Place>>() {}.type)
            } catch (e: JsonSyntaxException) {
                LogDispatcher.e("JsonUtils", "Failed to decode json: ${e.message}")
            }
            if (recentSearches == null) PrefUtils.remove("key_recent_searches")
        }
        // Decoded entries are appended to any already held, not swapped in.
        if (recentSearches != null) UserCache.recentSearches.addAll(recentSearches)

        // RESTData.isBuilt keeps the services from being rebuilt. A null gson returns from
        // onCreate entirely, which also skips every utility init after this block.
        if(!RESTData.isBuilt) {
            val gson = JsonUtils.gson
            if (gson == null) {
                LogDispatcher.e("App", "gson == null")
                return
            }
            val converterFactory = GsonConverterFactory.create(gson)
            // One 10 MiB cache (10 × 1024 × 1024 = 10,485,760 bytes) in cacheDir. It is shared by
            // the main, master, regulations, map-data and last clients; the payment, CardConnect
            // and EverQuote clients get none.
            val cache = Cache(Objects.requireNonNull(cacheDir), 10L * 1024 * 1024)
            val unit = TimeUnit.SECONDS
            // Setting com.welsaza.android.apiBaseUrl (a system property) points every service
            // below at that one host instead of its own default URL, e.g. a local stand-in server.
            val apiBaseUrl: String? = System.getProperty(API_BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }

            // main API
            val apiClientBuilder = OkHttpClient.Builder()
            // Connect and write time out after 30 s, reads after 120 s. Interceptors run in the
            // order added: ClientInterceptor, then the tag, then ContextInterceptor with this App.
            apiClientBuilder.connectTimeout(30L, unit)
            apiClientBuilder.readTimeout(120L, unit)
            apiClientBuilder.writeTimeout(30L, unit)
            apiClientBuilder.cache(cache)
            apiClientBuilder.addInterceptor(ClientInterceptor(3))
            apiClientBuilder.addInterceptor(TaggedInterceptor("api"))
            apiClientBuilder.addInterceptor(ContextInterceptor(this))
            val apiBuilder = Retrofit.Builder()
            apiBuilder.baseUrl(apiBaseUrl ?: "https://api-prod.example")
            apiBuilder.client(apiClientBuilder.build())
            apiBuilder.addConverterFactory(converterFactory)
            // Each service is created as the interface for its Retrofit instance and stored as a
            // field on RESTData for the rest of the app.
            RESTData.api = apiBuilder.build().create(MainApi::class.java)

            // master API
            val masterClientBuilder = OkHttpClient.Builder()
            masterClientBuilder.connectTimeout(30L, unit)
            masterClientBuilder.readTimeout(120L, unit)
            masterClientBuilder.writeTimeout(30L, unit)
            masterClientBuilder.cache(cache)
            masterClientBuilder.addInterceptor(ClientInterceptor(3))
            masterClientBuilder.addInterceptor(TaggedInterceptor("api-master"))
            masterClientBuilder.addInterceptor(ContextInterceptor(this))
            val masterBuilder = Retrofit.Builder()
            masterBuilder.baseUrl(apiBaseUrl ?: "https://api-master.example")
            masterBuilder.client(masterClientBuilder.build())
            masterBuilder.addConverterFactory(converterFactory)
            // Same settings as the main API but a separate tag and host, exposed through
            // ParkingApi.
            RESTData.masterApi = masterBuilder.build().create(ParkingApi::class.java)

            // payment APIs, without timeouts and without cache
            val paymentGatewayClientBuilder = OkHttpClient.Builder()
            // In OkHttp a zero timeout means none, so payment calls can wait without limit.
            paymentGatewayClientBuilder.connectTimeout(0L, unit)
            paymentGatewayClientBuilder.readTimeout(0L, unit)
            paymentGatewayClientBuilder.writeTimeout(0L, unit)
            // A zero call timeout is no timeout either.
            paymentGatewayClientBuilder.callTimeout(0L, unit)
            paymentGatewayClientBuilder.addInterceptor(ClientInterceptor(3))
            paymentGatewayClientBuilder.addInterceptor(TaggedInterceptor("api-payment"))
            paymentGatewayClientBuilder.addInterceptor(ContextInterceptor(this))
            val paymentGatewayBuilder = Retrofit.Builder()
            paymentGatewayBuilder.baseUrl(apiBaseUrl ?: "https://api-prod.example")
            paymentGatewayBuilder.client(paymentGatewayClientBuilder.build())
            paymentGatewayBuilder.addConverterFactory(converterFactory)
            // Both payment clients share the "api-payment" tag and fall back to the main API's
            // default host.
            RESTData.paymentGatewayApi = paymentGatewayBuilder.build().create(PaymentGatewayApi::class.java)

            val paymentClientBuilder = OkHttpClient.Builder()
            paymentClientBuilder.connectTimeout(0L, unit)
            paymentClientBuilder.readTimeout(0L, unit)
            paymentClientBuilder.writeTimeout(0L, unit)
            paymentClientBuilder.callTimeout(0L, unit)
            paymentClientBuilder.addInterceptor(ClientInterceptor(3))
            paymentClientBuilder.addInterceptor(TaggedInterceptor("api-payment"))
            paymentClientBuilder.addInterceptor(ContextInterceptor(this))
            val paymentBuilder = Retrofit.Builder()
            paymentBuilder.baseUrl(apiBaseUrl ?: "https://api-prod.example")
            paymentBuilder.client(paymentClientBuilder.build())
            paymentBuilder.addConverterFactory(converterFactory)
            val paymentApi = paymentBuilder.build().create(PaymentApi::class.java)
            // The raw PaymentApi is not stored; callers reach it only through PaymentRepository.
            RESTData.paymentRepository = PaymentRepository(paymentApi)

            // regulations API
            val regulationsClientBuilder = OkHttpClient.Builder()
            // Unlike the clients above, this one has no ContextInterceptor.
            regulationsClientBuilder.connectTimeout(30L, unit)
            regulationsClientBuilder.readTimeout(120L, unit)
            regulationsClientBuilder.writeTimeout(30L, unit)
            regulationsClientBuilder.cache(cache)
            regulationsClientBuilder.addInterceptor(ClientInterceptor(3))
            regulationsClientBuilder.addInterceptor(TaggedInterceptor("regulations"))
            val regulationsBuilder = Retrofit.Builder()
            regulationsBuilder.baseUrl(apiBaseUrl ?: "https://cdn.regulations-service.example")
            regulationsBuilder.client(regulationsClientBuilder.build())
            regulationsBuilder.addConverterFactory(converterFactory)
            RESTData.regulationsApi = regulationsBuilder.build().create(RegulationsApi::class.java)

            // map data API
            val mapDataClientBuilder = OkHttpClient.Builder()
            mapDataClientBuilder.connectTimeout(30L, unit)
            mapDataClientBuilder.readTimeout(120L, unit)
            mapDataClientBuilder.writeTimeout(30L, unit)
            mapDataClientBuilder.cache(cache)
            // ClientInterceptor is given 1 here, not the 3 used by the main, master, payment and
            // regulations clients.
            mapDataClientBuilder.addInterceptor(ClientInterceptor(1))
            mapDataClientBuilder.addInterceptor(TaggedInterceptor("map-data"))
            val mapDataBuilder = Retrofit.Builder()
            mapDataBuilder.baseUrl(apiBaseUrl ?: "https://map-data-prod.example")
            mapDataBuilder.client(mapDataClientBuilder.build())
            mapDataBuilder.addConverterFactory(converterFactory)
            RESTData.placesApi = mapDataBuilder.build().create(PlacesApi::class.java)

            // CardConnect API
            val cardConnectClientBuilder = OkHttpClient.Builder()
            // Longer 60 s connect and 120 s write limits. There is no ClientInterceptor and no
            // cache; only the tag interceptor runs.
            cardConnectClientBuilder.connectTimeout(60L, unit)
            cardConnectClientBuilder.readTimeout(120L, unit)
            cardConnectClientBuilder.writeTimeout(120L, unit)
            cardConnectClientBuilder.addInterceptor(TaggedInterceptor("cardconnect"))
            val cardConnectBuilder = Retrofit.Builder()
            cardConnectBuilder.baseUrl(apiBaseUrl ?: "https://fts.cardconnect.com")
            cardConnectBuilder.client(cardConnectClientBuilder.build())
            cardConnectBuilder.addConverterFactory(converterFactory)
            RESTData.cardConnectApi = cardConnectBuilder.build().create(CardConnectApi::class.java)

            // EverQuote session token API
            val sessionTokenClientBuilder = OkHttpClient.Builder()
            sessionTokenClientBuilder.connectTimeout(60L, unit)
            sessionTokenClientBuilder.readTimeout(120L, unit)
            sessionTokenClientBuilder.writeTimeout(120L, unit)
            // The same EverQuoteBaseInterceptor object is added to both EverQuote clients.
            sessionTokenClientBuilder.addInterceptor(EverQuoteBaseInterceptor)
            sessionTokenClientBuilder.addInterceptor(TaggedInterceptor("everquote-auth"))
            val sessionTokenBuilder = Retrofit.Builder()
            sessionTokenBuilder.baseUrl(apiBaseUrl ?: "https://api.everquote.com")
            sessionTokenBuilder.client(sessionTokenClientBuilder.build())
            // Responses go through PlainConverterFactory instead of Gson.
            sessionTokenBuilder.addConverterFactory(PlainConverterFactory())
            RESTData.sessionTokenApi = sessionTokenBuilder.build().create(SessionTokenApi::class.java)

            // EverQuote API
            val everQuoteClientBuilder = OkHttpClient.Builder()
            everQuoteClientBuilder.connectTimeout(60L, unit)
            everQuoteClientBuilder.readTimeout(120L, unit)
            everQuoteClientBuilder.writeTimeout(120L, unit)
            everQuoteClientBuilder.addInterceptor(EverQuoteBaseInterceptor)
            // Runs after the base interceptor and before the tag, so this client gets both
            // EverQuote interceptors.
            everQuoteClientBuilder.addInterceptor(EverQuoteUtils.EverQuoteInterceptor)
            everQuoteClientBuilder.addInterceptor(TaggedInterceptor("everquote"))
            val everQuoteBuilder = Retrofit.Builder()
            everQuoteBuilder.baseUrl(apiBaseUrl ?: "https://api.everquote.com")
            everQuoteBuilder.client(everQuoteClientBuilder.build())
            // A default Gson() is used here, so any configuration on JsonUtils.gson does not apply
            // to EverQuote responses.
            everQuoteBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
            RESTData.everQuoteApi = everQuoteBuilder.build().create(EverQuoteApi::class.java)

            // built with the shared cache but not kept
            val cacheClientBuilder = OkHttpClient.Builder()
            cacheClientBuilder.connectTimeout(30L, unit)
            cacheClientBuilder.readTimeout(30L, unit)
            cacheClientBuilder.writeTimeout(30L, unit)
            cacheClientBuilder.cache(cache)
            cacheClientBuilder.build()
        }

        // These inits run on every start, whether the services were built above or RESTData was
        // already built, but only if the gson check did not return early.
        BookingUtils.init(this)
        MonthlyBookingUtils.init(this)
        PaymentUtils.init(this)

        SpotInfoUtils.init(this)
        PointsHistoryUtils.init(this)
        ActiveParkUtils.init(this)
        ChallengesUtils.init(this)
        ParkingRecommendationsUtils.init(this)
        FuelStationUtils.init(this)
        CreditCardUtils.init(this)

        UserStatsUtils.init(this)
        // EverQuoteUtils is initialised last, after both EverQuote services already exist on
        // RESTData.
        EverQuoteUtils.init(this)
    }

}

package com.welsaza.android

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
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
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.UserStatsUtils

import java.io.File
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.internal.checkDuration

import unnamed.CardConnectApi
import unnamed.ChainedExceptionHandler
import unnamed.ClientInterceptor
import unnamed.CompletionListener
import unnamed.ContextInterceptor
import unnamed.DebugLogger
import unnamed.DispatchHolder
import unnamed.EverQuoteApi
import unnamed.EverQuoteBaseInterceptor
import unnamed.FirebaseBootstrap
import unnamed.InstallReferrerConnection
import unnamed.JsonConverterFactory
import unnamed.LogDispatcher
import unnamed.LogFormatter
import unnamed.LogUtils
import unnamed.MainApi
import unnamed.MasterApi
import unnamed.MultiDexInstaller
import unnamed.PaymentApi
import unnamed.PaymentGatewayApi
import unnamed.PaymentRepository
import unnamed.PlacesApi
import unnamed.PlainConverterFactory
import unnamed.RESTData
import unnamed.ReferenceHolder
import unnamed.RegulationsApi
import unnamed.ServiceBuilder
import unnamed.SessionTokenApi
import unnamed.TaggedInterceptor
import com.welsaza.android.cache.UserCache

class App : Application() {

    private var installReferrerTracked by PrefUtils.boolean("com.welsaza.android.tracking.AmplitudeTracker.install_referrer_tracked")

    private var installReferrerTrackAttempts by PrefUtils.int("com.welsaza.android.tracking.AmplitudeTracker.install_referrer_track_attempts")

    private var installReferrerAttempts = 0

    companion object {
        /**
         * True only when the version string contains "beta"; for "15.2.2" it is false, so release
         * trackers are registered.
         */
        @JvmField
        val isBetaBuild = "15.2.2".contains("beta")

        /**
         * Any single match counts as an emulator. Emulators get no Crashlytics logger or tracker.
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
     * This runs before onCreate, so the secondary dex files are installed before any code that
     * might live in them is loaded.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        Log.i("MultiDex", "Installing application")
        // When the runtime reports native multidex support, nothing is patched and the method
        // returns without logging "install done".
        if (MultiDexInstaller.vmHasMultidexSupport) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
            return
        }
        try {
            // getApplicationInfo can throw on a test Context. That case is treated like a missing
            // ApplicationInfo: patching is skipped and startup goes on.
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
            // Any failure while patching is rethrown and aborts startup, since classes in
            // secondary dex files would be unreachable later anyway.
            throw RuntimeException("MultiDex installation failed (" + e.message + ").")
        }
        Log.i("MultiDex", "install done")
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // The locale is re-applied on every configuration change so a system change does not undo
        // the forced locale.
        LocaleUtils.updateConfig(this, configuration)
    }

    override fun onCreate() {
        super.onCreate()

        // The previous handler must be read before it is replaced, so ChainedExceptionHandler gets
        // the old one and not itself.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(ChainedExceptionHandler(defaultUncaughtExceptionHandler))

        if(!isEmulator) {
            LogDispatcher.loggers.add(CrashlyticsTracker.get())
            TrackHub.registerTracker(CrashlyticsTracker.get())
        }

        // PrefUtils must be initialised before any preference read, including the delegated
        // installReferrerTracked flag checked below.
        PrefUtils.init(this)
        LocaleUtils.setLocale(Locale.ENGLISH)
        LocaleUtils.updateConfig(this, baseContext.resources.configuration)

        TrackHub.registerTracker(AmplitudeTracker.get(this, isBetaBuild))
        TrackHub.registerTracker(FacebookTracker.get(this))

        // Beta builds get debug logging and no Firebase Analytics; other builds get Firebase
        // Analytics and no debug logger.
        if(isBetaBuild)
            LogDispatcher.loggers.add(DebugLogger)
        else
            TrackHub.registerTracker(FirebaseAnalyticsTracker.get(this))

        // The flag is persisted, so the referrer is queried on every launch until it is marked
        // tracked.
        if(!installReferrerTracked) {
            val installReferrerClient = InstallReferrerConnection(this)
            installReferrerClient.connect(DispatchHolder(16, this, installReferrerClient))
        }

        ThemeUtils.init()
        NotificationUtils.init(this)

        FirebaseBootstrap.initialize(this)
        FirebaseMessaging.getInstance().e()
            .addOnCompleteListener(CompletionListener(this, 24))

        // With no cached value a fresh Reference is used. A cached value that fails to decode is
        // deleted and the app restarted; after the restart the key is absent, so the fresh path is
        // taken and restarts do not repeat.
        var reference: Reference?
        if(!PrefUtils.contains("pref_reference"))
            reference = Reference().also{ReferenceHolder.reference = it}
        else{
            var cachedReference: Reference? = null
            if (PrefUtils.prefs.contains("pref_reference")) {
                val json = PrefUtils.prefs.getString("pref_reference", "") ?: ""
                try {
                    // Gson returns null for an empty string, so an empty stored value is treated
                    // like malformed JSON and removed.
                    cachedReference = JsonUtils.gson.fromJson(json, object : TypeToken<Reference>() {}.type)
                } catch (e: JsonSyntaxException) {
                    LogFormatter.logFormatted(arrayOf<Any?>(e.message), 1, "Failed to decode json: %s", "JsonUtils", null)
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
        // The same stored JSON under userKey is decoded twice: once as LoginTokenResponse to
        // recover a blank token, and below as User.
        val userKey: String = UserCache.userKey
        if (PrefUtils.contains(userKey)) {
            val loginToken = UserCache.loginToken
            if (loginToken.isNullOrBlank()) {
                var loginTokenResponse: LoginTokenResponse? = null
                if (PrefUtils.prefs.contains(userKey)) {
                    val json = PrefUtils.prefs.getString(userKey, "") ?: ""
                    try {
                        loginTokenResponse = JsonUtils.gson.fromJson(json, object : TypeToken<LoginTokenResponse>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        LogFormatter.logFormatted(arrayOf<Any?>(e.message), 1, "Failed to decode json: %s", "JsonUtils", null)
                        loginTokenResponse = null
                    }
                    // Removing the key here also means the User decode below finds nothing,
                    // leaving the user null.
                    if (loginTokenResponse == null) PrefUtils.remove(userKey)
                }
                if (loginTokenResponse != null) UserCache.loginToken = loginTokenResponse.loginToken
            }
        }

        var user: User? = null
        if (PrefUtils.prefs.contains(userKey)) {
            val json = PrefUtils.prefs.getString(userKey, "") ?: ""
            try {
                user = JsonUtils.gson.fromJson(json, object : TypeToken<User>() {}.type)
            } catch (e: JsonSyntaxException) {
                LogFormatter.logFormatted(arrayOf<Any?>(e.message), 1, "Failed to decode json: %s", "JsonUtils", null)
                user = null
            }
            if (user == null) PrefUtils.remove(userKey)
        }
        UserCache.user = user

        var recentSearches: List<Any?>? = null
        if (PrefUtils.prefs.contains("key_recent_searches")) {
            val json = PrefUtils.prefs.getString("key_recent_searches", "") ?: ""
            try {
                recentSearches = JsonUtils.gson.fromJson(json, object : TypeToken<List<Any?>>() {}.type)
            } catch (e: JsonSyntaxException) {
                LogFormatter.logFormatted(arrayOf<Any?>(e.message), 1, "Failed to decode json: %s", "JsonUtils", null)
            }
            if (recentSearches == null) PrefUtils.remove("key_recent_searches")
        }
        // Decoded entries are appended to any already held, not swapped in. With element type
        // Any?, Gson turns JSON objects into maps, not model classes.
        if (recentSearches != null) UserCache.recentSearches.addAll(recentSearches)

        // Services are only built when none exist yet, so services already assigned to RESTData
        // are kept.
        if(RESTData.api == null) {
            val gson = JsonUtils.gson
            if (gson == null) {
                LogUtils.e("gson == null")
                // Returning here also skips every Utils init at the end of onCreate.
                return
            }
            val converterFactory = JsonConverterFactory(gson)
            // This one cache is shared by the main, master, regulations and map-data clients; the
            // payment, CardConnect and EverQuote clients get none.
            val cache = Cache(Objects.requireNonNull(cacheDir))
            val unit = TimeUnit.SECONDS

            // main API
            val apiClientBuilder = OkHttpClient.Builder()
            apiClientBuilder.a(30L, unit)
            apiClientBuilder.c(120L)
            apiClientBuilder.d(30L)
            apiClientBuilder.cache(cache)
            apiClientBuilder.c.add(ClientInterceptor(3))
            apiClientBuilder.c.add(TaggedInterceptor("api"))
            apiClientBuilder.c.add(ContextInterceptor(this))
            val apiBuilder = ServiceBuilder()
            apiBuilder.baseUrl("https://api-prod.example")
            apiBuilder.client = OkHttpClient(apiClientBuilder)
            apiBuilder.converterFactories.add(converterFactory)
            RESTData.api = apiBuilder.build().create(MainApi::class.java)

            // master API
            val masterClientBuilder = OkHttpClient.Builder()
            masterClientBuilder.a(30L, unit)
            masterClientBuilder.c(120L)
            masterClientBuilder.d(30L)
            masterClientBuilder.cache(cache)
            masterClientBuilder.c.add(ClientInterceptor(3))
            masterClientBuilder.c.add(TaggedInterceptor("api-master"))
            masterClientBuilder.c.add(ContextInterceptor(this))
            val masterBuilder = ServiceBuilder()
            masterBuilder.baseUrl("https://api-master.example")
            masterBuilder.client = OkHttpClient(masterClientBuilder)
            masterBuilder.converterFactories.add(converterFactory)
            RESTData.masterApi = masterBuilder.build().create(MasterApi::class.java)

            // payment APIs, without timeouts and without cache
            val paymentGatewayClientBuilder = OkHttpClient.Builder()
            // All payment values are 0; OkHttp treats a zero timeout as no timeout.
            paymentGatewayClientBuilder.a(0L, unit)
            paymentGatewayClientBuilder.c(0L)
            paymentGatewayClientBuilder.d(0L)
            // checkDuration converts to milliseconds and rejects negative values; 0 stays 0.
            paymentGatewayClientBuilder.x = checkDuration("timeout", 0L, unit)
            paymentGatewayClientBuilder.c.add(ClientInterceptor(3))
            paymentGatewayClientBuilder.c.add(TaggedInterceptor("api-payment"))
            paymentGatewayClientBuilder.c.add(ContextInterceptor(this))
            val paymentGatewayBuilder = ServiceBuilder()
            // Same base URL as the main API but a separate client, so payment calls bypass the
            // shared cache and its timeouts.
            paymentGatewayBuilder.baseUrl("https://api-prod.example")
            paymentGatewayBuilder.client = OkHttpClient(paymentGatewayClientBuilder)
            paymentGatewayBuilder.converterFactories.add(converterFactory)
            RESTData.paymentGatewayApi = paymentGatewayBuilder.build().create(PaymentGatewayApi::class.java)

            val paymentClientBuilder = OkHttpClient.Builder()
            paymentClientBuilder.a(0L, unit)
            paymentClientBuilder.c(0L)
            paymentClientBuilder.d(0L)
            paymentClientBuilder.x = checkDuration("timeout", 0L, unit)
            paymentClientBuilder.c.add(ClientInterceptor(3))
            paymentClientBuilder.c.add(TaggedInterceptor("api-payment"))
            paymentClientBuilder.c.add(ContextInterceptor(this))
            val paymentBuilder = ServiceBuilder()
            paymentBuilder.baseUrl("https://api-prod.example")
            paymentBuilder.client = OkHttpClient(paymentClientBuilder)
            paymentBuilder.converterFactories.add(converterFactory)
            val paymentApi = paymentBuilder.build().create(PaymentApi::class.java)
            RESTData.paymentRepository = PaymentRepository(paymentApi)

            // regulations API
            val regulationsClientBuilder = OkHttpClient.Builder()
            regulationsClientBuilder.a(30L, unit)
            regulationsClientBuilder.c(120L)
            regulationsClientBuilder.d(30L)
            regulationsClientBuilder.cache(cache)
            regulationsClientBuilder.c.add(ClientInterceptor(3))
            // Regulations and map-data calls get no ContextInterceptor, unlike the main, master
            // and payment clients.
            regulationsClientBuilder.c.add(TaggedInterceptor("regulations"))
            val regulationsBuilder = ServiceBuilder()
            regulationsBuilder.baseUrl("https://cdn.regulations-service.example")
            regulationsBuilder.client = OkHttpClient(regulationsClientBuilder)
            regulationsBuilder.converterFactories.add(converterFactory)
            RESTData.regulationsApi = regulationsBuilder.build().create(RegulationsApi::class.java)

            // map data API
            val mapDataClientBuilder = OkHttpClient.Builder()
            mapDataClientBuilder.a(30L, unit)
            mapDataClientBuilder.c(120L)
            mapDataClientBuilder.d(30L)
            mapDataClientBuilder.cache(cache)
            // Map-data passes 1 to ClientInterceptor where the other clients pass 3.
            mapDataClientBuilder.c.add(ClientInterceptor(1))
            mapDataClientBuilder.c.add(TaggedInterceptor("map-data"))
            val mapDataBuilder = ServiceBuilder()
            mapDataBuilder.baseUrl("https://map-data-prod.example")
            mapDataBuilder.client = OkHttpClient(mapDataClientBuilder)
            mapDataBuilder.converterFactories.add(converterFactory)
            RESTData.placesApi = mapDataBuilder.build().create(PlacesApi::class.java)

            // CardConnect API
            val cardConnectClientBuilder = OkHttpClient.Builder()
            cardConnectClientBuilder.a(60L, unit)
            cardConnectClientBuilder.c(120L)
            cardConnectClientBuilder.d(120L)
            cardConnectClientBuilder.c.add(TaggedInterceptor("cardconnect"))
            val cardConnectBuilder = ServiceBuilder()
            cardConnectBuilder.baseUrl("https://fts.cardconnect.com")
            cardConnectBuilder.client = OkHttpClient(cardConnectClientBuilder)
            cardConnectBuilder.converterFactories.add(converterFactory)
            RESTData.cardConnectApi = cardConnectBuilder.build().create(CardConnectApi::class.java)

            // EverQuote session token API
            val sessionTokenClientBuilder = OkHttpClient.Builder()
            sessionTokenClientBuilder.a(60L, unit)
            sessionTokenClientBuilder.c(120L)
            sessionTokenClientBuilder.d(120L)
            sessionTokenClientBuilder.c.add(EverQuoteBaseInterceptor)
            sessionTokenClientBuilder.c.add(TaggedInterceptor("everquote-auth"))
            val sessionTokenBuilder = ServiceBuilder()
            sessionTokenBuilder.baseUrl("https://api.everquote.com")
            sessionTokenBuilder.client = OkHttpClient(sessionTokenClientBuilder)
            // Token responses are read with PlainConverterFactory, not the JSON converter.
            sessionTokenBuilder.converterFactories.add(PlainConverterFactory(2))
            RESTData.sessionTokenApi = sessionTokenBuilder.build().create(SessionTokenApi::class.java)

            // EverQuote API
            val everQuoteClientBuilder = OkHttpClient.Builder()
            everQuoteClientBuilder.a(60L, unit)
            everQuoteClientBuilder.c(120L)
            everQuoteClientBuilder.d(120L)
            everQuoteClientBuilder.c.add(EverQuoteBaseInterceptor)
            // Only this client adds EverQuoteUtils.EverQuoteInterceptor; the token client above
            // has just the base interceptor.
            everQuoteClientBuilder.c.add(EverQuoteUtils.EverQuoteInterceptor)
            everQuoteClientBuilder.c.add(TaggedInterceptor("everquote"))
            val everQuoteBuilder = ServiceBuilder()
            everQuoteBuilder.baseUrl("https://api.everquote.com")
            everQuoteBuilder.client = OkHttpClient(everQuoteClientBuilder)
            // A fresh Gson instance is used, so settings on JsonUtils.gson do not apply to
            // EverQuote responses.
            everQuoteBuilder.converterFactories.add(JsonConverterFactory(Gson()))
            RESTData.everQuoteApi = everQuoteBuilder.build().create(EverQuoteApi::class.java)

            // built with the shared cache but not kept
            val cacheClientBuilder = OkHttpClient.Builder()
            cacheClientBuilder.a(30L, unit)
            cacheClientBuilder.c(30L)
            cacheClientBuilder.d(30L)
            cacheClientBuilder.cache(cache)
            OkHttpClient(cacheClientBuilder)
        }

        // These run only after RESTData has been filled, or when it already was, since the gson
        // check above can end onCreate early.
        BookingUtils.init(this)
        MonthlyBookingUtils.init(this)
        PaymentUtils.init(this)

        SpotInfoUtils.init(this)
        PointsHistoryUtils.init(this)
        ActiveParkUtils.init(this)
        ChallengesUtils.init(this)
        ParkingRecommendationsUtils.init(this)
        CreditCardUtils.init(this)

        UserStatsUtils.init(this)
        EverQuoteUtils.init(this)
    }

}

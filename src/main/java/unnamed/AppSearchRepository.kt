/*
 * Gives callers one suspending entry point over three back ends: a database built at construction,
 * a local data access object and a remote intent store. Database calls are moved onto the injected
 * I/O dispatcher. Local and remote calls run on the caller's context and get request info built
 * fresh from the user and device providers. Two local lookups return a Result, so a null answer
 * becomes a failure rather than a null value. Several methods pass their arguments on in a
 * different order than they receive them.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class AppSearchRepository(
    application: Application,
    private val config: AppConfig,
    private val userIdProvider: () -> String,
    private val deviceIdProvider: () -> String,
    private val remoteApi: IntentStore,
    private val localDao: LocalDao,
    private val ioDispatcher: IoDispatcher,
    private val locale: Locale?,
    private val logger: Logger3
) {

    /**
     * Created once per repository and shared by every database-backed method below; it is given
     * the same I/O dispatcher those methods switch to.
     */
    private val database = DatabaseFactory.create(application, ioDispatcher)

    init {
        // Expired-entry cleanup runs only when the debug flag is set, as a launched job on the
        // database's own scope, so construction returns without waiting for it.
        if (DebugFlags.enabled) {
            CoroutineScope(database.scope).launch { database.cleanupExpired() }
        }
    }

    /**
     * Reads both providers on each call instead of caching them, so a changed user or device id
     * shows up on the next request.
     */
    private fun buildRequestInfo(): RequestInfo {
        return RequestInfo(userIdProvider(), deviceIdProvider())
    }

    /**
     * requireNotNull turns a null cache result into a failed Result carrying
     * IllegalArgumentException; paramB is passed to the lookup before paramA.
     */
    suspend fun fetchCachedItem(paramA: String, paramB: String, force: Boolean?) = runCatching {
        requireNotNull(localDao.fetchCached(paramB, paramA, config.appId, force, buildRequestInfo()))
    }

    suspend fun getMembers(paramA: String, paramB: String, paramC: String, paramD: String, paramE: String, category: Category) = withContext(ioDispatcher) {
        database.getMembers(paramA, paramB, paramC, paramD, paramE, category)
    }

    /**
     * The database receives paramC first, then paramA and paramB, so callers must follow this
     * signature and not the database's order.
     */
    suspend fun queryItems(paramA: String, paramB: String, paramC: String, paramJ: JobParams) = withContext(ioDispatcher) {
        database.queryItems(paramC, paramA, paramB, paramJ)
    }

    suspend fun eglInitialized(currentDisplay: EntryRef, paramB: String, paramA: String, paramJ: JobParams) = withContext(ioDispatcher) {
        database.eglInitialized(paramA, currentDisplay, paramB, paramJ)
    }

    /**
     * Not switched to the I/O dispatcher, so the document is converted to a payload on the calling
     * context before the upload.
     */
    suspend fun uploadFile(paramA: String, paramB: Document, paramC: Options) =
        localDao.upload(paramA, paramB.toPayload(), paramC, config.appId, buildRequestInfo())

    suspend fun loadInfo(id: String, endpoint: String) = remoteApi.loadInfo(buildRequestInfo(), endpoint, id)

    suspend fun deleteByIds(ids: Set<String>, paramId: String) =
        remoteApi.deleteByIds(buildRequestInfo(), paramId, ids)

    suspend fun removeItem(id: String) = remoteApi.removeItem(id, buildRequestInfo())

    suspend fun updateEntry(paramA: String, paramB: String) = withContext(ioDispatcher) {
        database.updateEntry(paramA, paramB, buildRequestInfo())
    }

    suspend fun insertBatch(paramA: String, paramB: String, paramC: String, paramD: String, items: List<*>) = withContext(ioDispatcher) {
        database.insertBatch(paramA, paramB, paramC, items, paramD)
    }

    suspend fun clearAll(paramA: String, paramB: String) = withContext(ioDispatcher) {
        database.clearAll(paramA, paramB)
    }

    suspend fun syncRecords(
        paramA: String,
        paramB: RecordKind,
        paramC: String,
        paramD: String,
        paramE: String,
        paramF: String,
        someString: String,
        items: List<*>,
        paramG: String
    ) = withContext(ioDispatcher) {
        database.syncRecords(paramA, paramB, paramC, paramD, paramE, items, paramF, someString, paramG)
    }

    /**
     * The title is passed fifth, after description, tags, termId and refId, so any change to the
     * argument order here must match the database's positions.
     */
    suspend fun createTask(title: String, description: String, tags: String, termId: String, refId: String, kind: Category, paramG: Long?, startDate: String, userId: String, paramK: String) =
        withContext(ioDispatcher) {
            database.createTask(
                description,
                tags,
                termId,
                refId,
                title,
                paramG,
                startDate,
                kind,
                userId,
                paramK
            )
        }

    suspend fun setEnabled(paramA: String, contextKey: Boolean) = withContext(ioDispatcher) {
        database.setEnabled(paramA, contextKey)
    }

    suspend fun searchItems(paramA: String, paramC: String, items: List<*>) = withContext(ioDispatcher) {
        database.searchItems(paramA, paramC, items)
    }

    suspend fun openSession(currentDisplay: EntryRef, paramB: String, paramA: String, paramJ: JobParams) = withContext(ioDispatcher) {
        database.openSession(currentDisplay, paramJ, paramA, paramB)
    }

    suspend fun registerUser(paramA: String, contextKey: String?, paramC: String?, paramD: String?, paramE: String, paramF: String, paramJ: JobParams) = withContext(ioDispatcher) {
        database.registerUser(paramE, paramF, paramJ, paramA, contextKey, paramC, paramD)
    }

    /**
     * A null locale falls back to Locale.US; as in fetchCachedItem, a null translation becomes a
     * failed Result instead of a null.
     */
    suspend fun translateText(paramA: String, paramB: Boolean) = runCatching {
        val localeTag = locale ?: Locale.US
        requireNotNull(localDao.translate(paramA, localeTag, config.appId, buildRequestInfo(), paramB))
    }

    suspend fun fetchDetail(filter: Filter, endpoint: String) = remoteApi.fetchDetail(endpoint, filter, buildRequestInfo())
}

/*
 * View model that launches a startup block on the given dispatcher and, through fetchToken, times
 * an attest token request, posts its start and outcome to the session store, and emits the token
 * or error on the request flow.
 */
package unnamed

class TokenRefresher(
    val tokenService: TokenService,
    uw: IoDispatcher,
    val store: SessionStore
) : BaseViewModel() {
    val requestChannel: Refresher = FragmentUtils.createFlow(0, 6, null)

    val requestFlow: Refresher = requestChannel

    init {
        CoroutineLauncher.launch(ComposeUtils.scopeOf(this), uw, null, CoroutineBlock(this, null, 2), 2)
    }

    companion object {
        @JvmField
        val PARSER_MODULE: ParserModule = ParserModuleBuilder(2)
            .apply { add(TokenRefresher::class, MapperFunction(14)) }.build()

        @JvmStatic
        suspend fun fetchToken(refresher: TokenRefresher) {
            val type = TokenType.Attest
            val store = refresher.store
            // Timing starts before the request so the posted elapsed value covers it.
            TrackingUtils.start(store.tracker as EventTracker, type)
            store.post(SessionAction)
            val result = refresher.tokenService.requestToken()
            if (result.isSuccess) {
                val token = result.getOrThrow()
                store.post(SessionUpdate(3, SessionStore.elapsed((store.tracker as EventTracker).finish(type))))
                refresher.requestChannel.emit(TokenUpdate(token))
            }
            // Checked separately from isSuccess; a Result holds either a value or an exception, so
            // only one branch emits.
            val error = result.exceptionOrNull()
            if (error != null) {
                store.post(SessionUpdate(error, SessionStore.elapsed((store.tracker as EventTracker).finish(type)), 2))
                refresher.requestChannel.emit(TokenError(error))
            }
        }

    }
}

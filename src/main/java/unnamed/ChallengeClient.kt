/*
 * Sends a challenge request after a fixed one-second wait, using an executor built once from the
 * factory. A failure is reported to errorHandler with a copied request in the message and then
 * returned as ChallengeRuntimeError instead of thrown. The caller therefore gets either a
 * ChallengeResult or that error, typed as Any.
 */
package unnamed

import kotlinx.coroutines.delay

class ChallengeClient(
    val config: ChallengeRequestData,
    val errorHandler: ErrorReporter2,
    executorFactory: ChallengeExecutorFactory,
    val dispatcher: IoDispatcher,
) {
    val client = executorFactory.create(errorHandler, dispatcher)

    suspend fun sendChallengeRequest(challenge: ChallengeRequestData): Any {
        // Each call suspends for 1000 ms before the request runs.
        delay(1000L)
        var r: Result<ChallengeResult> = runCatching {
            client.execute(challenge)
        }

        r.onFailure {
            // The logged CReq is the copy made by copyWithDefaults, not the challenge object
            // itself.
            errorHandler.reportError(
                RuntimeException(
                    """
                            Failed to execute challenge request.

                            CReq = ${ChallengeRequestData.copyWithDefaults(challenge, null, null, null, 3935)}
                        """.trimIndent(),
                    it,
                )
            )
        }
        // Failures are returned as an error result instead of being thrown
        return r.getOrElse { ChallengeRuntimeError(it) }
    }
}

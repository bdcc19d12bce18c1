/*
 * Packs ten coroutine bodies into one class: type chooses the body, and obj, first, extra2 and
 * label hold its captured values. invoke builds a fresh instance through create and drives it with
 * invokeSuspend(Unit). invokeSuspend is a state machine for each type. It sets label to the next
 * resume point before each suspending call and returns COROUTINE_SUSPENDED when that call
 * suspends. When it is entered again, it rethrows any failure carried in chain before going on.
 * The bodies cover an animation, stream forwarding, a challenge request round trip, error reports,
 * session completion and worker startup.
 */
package unnamed

import android.os.Build
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseParseException
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONObject

/**
 * Each instance captures the arguments of one run. The bodies read their inputs back from fields,
 * so a resumed call finds them again.
 */
class SuspendTaskRunner : SuspendBlock, BinaryFunction {
    // Selects which of the merged coroutine bodies this instance runs.
    @JvmField val type: Int
    /**
     * Payload fixed at construction. Examples are the callback for type 0, the stream for type 1,
     * the request for type 3, the JWE string for type 4, the throwable for type 5 and the session
     * for type 7.
     */
    @JvmField val extra2: Any?
    @JvmField var obj: Any? = null
    /**
     * Second captured value. Type 7 also reuses it to keep the session across its suspension
     * point.
     */
    @JvmField var first: Any? = null

    // Resume point of the state machine; types 5 and 6 use it to carry an int argument.
    @JvmField var label: Int = 0

    /**
     * Builds a type 6 instance. When the body runs, obj must hold a Boolean and extra2 a Phase.
     */
    constructor(
        obj: MutableValueHolder?,
        first: SelectionTarget?,
        label: Int,
        extra2: MutableValueHolder?,
        completion: ContinuationHandle?,
    ) : super(2, completion) {
        type = 6
        this.obj = obj
        this.first = first
        this.label = label
        this.extra2 = extra2
    }

    /**
     * Builds a type 7 instance. obj and first start null and are filled in by the body before it
     * suspends on the mutex.
     */
    constructor(extra2: BaseSession?, completion: ContinuationHandle?) : super(2, completion) {
        type = 7
        this.extra2 = extra2
    }

    /**
     * Builds a type 5 instance. extra2 is the error to relay, and label is the int passed with it
     * to RelayErrorArgs.
     */
    constructor(
        obj: Authenticator?,
        first: StarterHost?,
        extra2: Throwable?,
        label: Int,
        completion: ContinuationHandle?,
    ) : super(2, completion) {
        type = 5
        this.obj = obj
        this.first = first
        this.extra2 = extra2
        this.label = label
    }

    /**
     * Used by types 1 to 4. Their obj is assigned afterwards by create from the incoming value.
     */
    constructor(first: Any?, extra2: Any?, completion: ContinuationHandle?, type: Int) : super(2, completion) {
        this.type = type
        this.first = first
        this.extra2 = extra2
    }

    /**
     * Used by types 0, 8 and 9, which capture all three values up front.
     */
    constructor(obj: Any?, first: Any?, extra2: Any?, completion: ContinuationHandle?, type: Int) : super(2, completion) {
        this.type = type
        this.obj = obj
        this.first = first
        this.extra2 = extra2
    }

    /**
     * Returns a new instance for each run, so label starts at 0, except for types 5 and 6, which
     * copy label as their argument. For types 1 to 4, value is stored in obj. Types 1 and 2 read
     * it as the send scope, and every other type leaves value unused.
     */
    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle =
        when (type) {
            0 -> SuspendTaskRunner(obj as AnimatedValue?, first as MotionSpec?, extra2 as (() -> Any?)?, completion, 0)
            1 -> {
                val runner = SuspendTaskRunner(first as TaskContext?, extra2 as DataStream?, completion, 1)
                runner.obj = value
                runner
            }
            2 -> {
                val runner = SuspendTaskRunner(first as SharedStream?, extra2 as AssertionError?, completion, 2)
                runner.obj = value
                runner
            }
            3 -> {
                val runner = SuspendTaskRunner(first as ChallengeRequestExecutor?, extra2 as ChallengeRequestData?, completion, 3)
                runner.obj = value
                runner
            }
            4 -> {
                val runner = SuspendTaskRunner(first as ErrorReportSender?, extra2 as String?, completion, 4)
                runner.obj = value
                runner
            }
            5 -> SuspendTaskRunner(obj as Authenticator?, first as StarterHost?, extra2 as Throwable?, label, completion)
            6 -> SuspendTaskRunner(obj as MutableValueHolder?, first as SelectionTarget?, label, extra2 as MutableValueHolder?, completion)
            7 -> SuspendTaskRunner(extra2 as BaseSession?, completion)
            8 -> SuspendTaskRunner(obj as ConstraintTracker?, first as TaskSpec?, extra2 as ConstraintListener?, completion, 8)
            else -> SuspendTaskRunner(obj as WorkRunner?, first as BackgroundWorker?, extra2 as ForegroundUpdater?, completion, 9)
        }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.value
        // p2 must be the caller's continuation. The fresh instance starts with Unit as its first
        // chain value.
        val result = (create(p1, p2 as ContinuationHandle) as SuspendTaskRunner).invokeSuspend(unit)
        // These two bodies always complete with Unit.
        return if (type == 5 || type == 6) unit else result
    }

    override fun invokeSuspend(chain: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val unit = UnitValue.value
        when (type) {
            0 -> {
                // Type 0 animates the value to 1f with the captured spec, then calls the extra2
                // callback. This happens whether the animation returned at once or the body
                // resumed at label 1.
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    val animatedValue = obj as AnimatedValue
                    val viewMarginProportion = 1f
                    val lifecycleState = first as MotionSpec

                    label = 1
                    if (AnimatedValue.animateTo(animatedValue, viewMarginProportion, lifecycleState, null, this, 12) === suspended) {
                        return suspended
                    }
                } else if (label == 1) {
                    Failures.throwIfFailure(chain)
                } else {
                    // Any label other than 0 or 1 means the body was resumed without being
                    // started.
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }

                (extra2 as () -> Any?).invoke()
                return unit
            }

            1 -> {
                val us = extra2 as DataStream
                val context = first as TaskContext
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    val scope = obj as SendScope
                    // With the empty context, the stream is collected straight into a sender for
                    // the scope. Otherwise collection runs inside StreamBlock under that context
                    // through runWith. Labels 1 and 2 record which path suspended, and both finish
                    // with Unit.
                    if (Equality.areEqual(context, EmptyContext.instance)) {
                        val collector = ChannelSender(scope, 0)
                        label = 1
                        if (us.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = StreamBlock(us, scope, null, 14)
                        label = 2
                        if (Helpers.runWith(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } else if (label == 1 || label == 2) {
                    Failures.throwIfFailure(chain)
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return unit
            }

            2 -> {
                val us: DataStream = first as SharedStream
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    val scope = obj as SendScope
                    // Type 2 collects the shared stream into a ChannelSender built on the send
                    // scope.
                    val sender = ChannelSender(scope, 2)
                    label = 1
                    if (us.collect(sender, this) === suspended) {
                        return suspended
                    }
                } else if (label == 1) {
                    Failures.throwIfFailure(chain)
                } else if (label == 2) {
                    Failures.throwIfFailure(chain)
                    return unit
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Collecting a shared stream never completes normally.
                Unreachable.raise()
                return null
            }

            3 -> {
                val request = extra2 as ChallengeRequestData
                val executor = first as ChallengeRequestExecutor
                val sendResult: Any
                // Type 3 sends the challenge request at label 0, and at label 1 takes the server
                // response after a suspended send. Send errors are caught and kept as a
                // FailureResult instead of being thrown, so the code below handles both outcomes
                // the same way.
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    sendResult = try {
                        val transport = executor.httpTransport as HttpTransport
                        // The executor builds the body from the request's JSON form. It is posted
                        // with a JOSE content type on the transport's work context.
                        val requestBody = ChallengeRequestExecutor.buildRequestBody(executor, request.toJson())
                        label = 1
                        val sent = Helpers.runWith(
                            transport.workContext as TaskContext,
                            PostRequestBlock(
                                transport,
                                requestBody,
                                "application/jose; charset=UTF-8",
                                null,
                                4,
                            ),
                            this,
                        )
                        if (sent === suspended) {
                            return suspended
                        }
                        sent as ServerResponse
                    } catch (th: Throwable) {
                        FailureResult(th)
                    }
                } else if (label == 1) {
                    sendResult = try {
                        Failures.throwIfFailure(chain)
                        chain as ServerResponse
                    } catch (th: Throwable) {
                        FailureResult(th)
                    }
                } else if (label == 2) {
                    Failures.throwIfFailure(chain)
                    return chain as ChallengeResult?
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }

                // A failed send is first reported, then mapped. A timeout becomes a TimeoutResult
                // whose ErrorPayload carries the request's four transaction IDs and its message
                // version. Any other error becomes a RuntimeErrorResult.
                val sendFailure = Results.exceptionOf(sendResult)
                if (sendFailure != null) {
                    (executor.reporter as FailureReporter).report(sendFailure)
                }
                val sendError = Results.exceptionOf(sendResult)
                if (sendError != null) {
                    if (sendError is TimeoutCancellationException) {
                        val sdkTransId = request.sdkTransId
                        val messageVersion = request.messageVersion
                        val acsTransId = request.acsTransId
                        val serverTransId = request.serverTransId
                        val errorCode = 402.toString()
                        val errorData = ErrorPayload(
                            serverTransId,
                            acsTransId,
                            errorCode,
                            "Transaction timed-out.",
                            "Challenge request timed-out",
                            "CReq",
                            messageVersion,
                            sdkTransId,
                            4,
                        )
                        return TimeoutResult(errorData)
                    }
                    return RuntimeErrorResult(sendError)
                }

                val yk4Var = sendResult as ServerResponse
                val processor = executor.responseProcessor as ResponseProcessor
                label = 2
                val isJson = yk4Var.isJson
                val cResJweSerialized = yk4Var.body
                val result: Any
                // A plain JSON body is accepted only when its messageType is Erro; any other JSON
                // gives a runtime error. Any other body is treated as a serialized JWE and
                // decrypted.
                if (isJson) {
                    val o2 = JSONObject(cResJweSerialized)
                    result = if ("Erro" == o2.optString("messageType")) {
                        ProtocolErrorResult(Helpers.parseErrorData(o2))
                    } else {
                        RuntimeErrorResult(IllegalArgumentException("Received a JSON response that was not an Error message."))
                    }
                } else {
                    val decrypted: Any = try {
                        processor.decrypt(cResJweSerialized)
                    } catch (th: Throwable) {
                        FailureResult(th)
                    }
                    val decryptFailure = Results.exceptionOf(decrypted)
                    // A decryption failure is reported with the request text attached. It is then
                    // turned into a protocol error carrying the exception message, or an empty
                    // detail when the message is null.
                    if (decryptFailure != null) {
                        val reporter = processor.failureReporter as FailureReporter
                        val message = Texts.trimIndent(
                            "\n                            Failed to process challenge response.\n\n                            CReq = " +
                                ChallengeRequestData.copyDefault(request, null, null, null, 3935) +
                                "\n                            ",
                        )
                        reporter.report(RuntimeException(message, decryptFailure))
                    }
                    val cResE = Results.exceptionOf(decrypted)
                    if (cResE == null) {
                        val cResO = decrypted as JSONObject
                        val messageVersion = request.messageVersion
                        // A decrypted Erro message becomes a protocol error, and anything else is
                        // parsed as a challenge response.
                        if ("Erro" == cResO.optString("messageType")) {
                            result = ProtocolErrorResult(Helpers.parseErrorData(cResO))
                        } else {
                            val numResultCatching: Any = try {
                                Helpers.parseChallengeResponse(cResO)
                            } catch (th: Throwable) {
                                FailureResult(th)
                            }
                            val errorResE = Results.exceptionOf(numResultCatching)
                            if (errorResE == null) {
                                val cRes = numResultCatching as ChallengeResponse
                                // All three transaction IDs must match the request before the
                                // version is checked. Example: matching IDs with a version
                                // different from request.messageVersion give the version error. A
                                // mismatched acsTransId gives the transaction ID error whatever
                                // the version.
                                result =
                                    if (Equality.areEqual(request.sdkTransId, cRes.sdkTransId) &&
                                        Equality.areEqual(request.serverTransId, cRes.serverTransId) &&
                                        Equality.areEqual(request.acsTransId, cRes.acsTransId)
                                    ) {
                                        if (!Equality.areEqual(messageVersion, cRes.messageVersion)) {
                                            ProtocolErrorResult(
                                                ResponseProcessor.createErrorData(
                                                    request,
                                                    102,
                                                    "Message Version Number received is not valid for the receiving component.",
                                                    messageVersion,
                                                ),
                                            )
                                        } else {
                                            SuccessResult(
                                                request,
                                                cRes,
                                                processor.config as ChallengeConfig,
                                            )
                                        }
                                    } else {
                                        ProtocolErrorResult(
                                            ResponseProcessor.createErrorData(
                                                request,
                                                301,
                                                "Transaction ID received is not valid for the receiving component.",
                                                "The Transaction ID received was invalid.",
                                            ),
                                        )
                                    }
                            } else if (errorResE is ChallengeResponseParseException) {
                                // A parse exception carries its own code, description and detail
                                // into the protocol error. Other parse failures become runtime
                                // errors.
                                result = ProtocolErrorResult(
                                    ResponseProcessor.createErrorData(
                                        request,
                                        errorResE.code,
                                        errorResE.description,
                                        errorResE.detail,
                                    ),
                                )
                            } else {
                                result = RuntimeErrorResult(errorResE)
                            }
                        }
                    } else {
                        val message = cResE.message
                        result = ProtocolErrorResult(
                            ResponseProcessor.createErrorData(
                                request,
                                302,
                                "Data could not be decrypted by the receiving system due to technical or other reason.",
                                message ?: "",
                            ),
                        )
                    }
                }
                if (result === suspended) {
                    return suspended
                }
                return result as ChallengeResult
            }

            4 -> {
                // Type 4 posts the captured JWE string with a JSON content type and passes any
                // failure to errorReporter. The response body is not examined.
                val sender = first as ErrorReportSender
                val sendResult: Any
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    val cReqJwe = extra2 as String
                    sendResult = try {
                        val transport = sender.transport
                        label = 1
                        val response = Helpers.runWith(
                            transport.workContext as TaskContext,
                            PostRequestBlock(
                                transport,
                                cReqJwe,
                                "application/json; charset=utf-8",
                                null,
                                4,
                            ),
                            this,
                        )
                        if (response === suspended) {
                            return suspended
                        }
                        response as ServerResponse
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else if (label == 1) {
                    sendResult = try {
                        Failures.throwIfFailure(chain)
                        chain as ServerResponse
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val failure = Results.exceptionOf(sendResult)
                if (failure != null) {
                    sender.errorReporter.report(failure)
                }
                return unit
            }

            5 -> {
                Failures.throwIfFailure(chain)
                // Type 5 builds a starter for the host and starts it with the error, converted by
                // asStripeException, and the int kept in label.
                val starter: ActivityStarter =
                    (obj as Authenticator).relayStarterFactory.invoke(first as StarterHost) as RelayStarter
                val exception = Failures.asStripeException(extra2 as Throwable)
                starter.start(RelayErrorArgs(exception, label))
                return unit
            }

            6 -> {
                Failures.throwIfFailure(chain)
                val epoch: ValueHolder = extra2 as MutableValueHolder
                // Selection happens only when the phase in extra2 equals ReadyPhase.shared and obj
                // holds true; otherwise the body just returns Unit.
                if (Equality.areEqual(epoch.value as Phase, ReadyPhase.shared) &&
                    (obj as MutableValueHolder).value as Boolean
                ) {
                    val collect = first as SelectionTarget
                    val epochIndex = label
                    Selections.select(collect, epochIndex)
                }
                return unit
            }

            7 -> {
                // Type 7 logs a COMPLETED event for the session and then takes its mutex. The
                // mutex and session are saved into obj and first before suspending, because locals
                // do not survive a suspension and label 1 reloads them from there.
                var viewFinal = extra2 as BaseSession
                val mutex: SessionMutex
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    val session = viewFinal as Session
                    (Services.eventLogger.value as EventLogger).log(session, SessionEvent.COMPLETED, session.sessionTag)
                    mutex = session.mutex
                    obj = mutex
                    first = viewFinal
                    label = 1
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                } else if (label == 1) {
                    viewFinal = first as BaseSession
                    mutex = obj as SessionMutex
                    Failures.throwIfFailure(chain)
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val held: LockHandle = mutex
                // Under the lock, the session's result is set, and its pending continuation is
                // resumed with the current result and then cleared. The finally block releases the
                // mutex even if resuming throws.
                try {
                    (viewFinal as Session).result = viewFinal.currentResult()
                    viewFinal.pendingContinuation?.resumeWith(viewFinal.currentResult())
                    viewFinal.pendingContinuation = null
                } finally {
                    held.unlock(null)
                }
                return unit
            }

            8 -> {
                val view = first as TaskSpec
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    // Type 8 collects the tracker's flow for this spec through a StreamCollector
                    // built with the listener and the spec. It ends with Unit once collection
                    // returns.
                    val flow1 = (obj as ConstraintTracker).track(view)
                    val collector = StreamCollector(
                        19,
                        extra2 as ConstraintListener,
                        view,
                    )
                    label = 1
                    if (flow1.collect(collector, this) === suspended) {
                        return suspended
                    }
                } else if (label == 1) {
                    Failures.throwIfFailure(chain)
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return unit
            }

            else -> {
                val worker = first as BackgroundWorker
                val runner = obj as WorkRunner
                val workSpec1 = runner.spec
                // The remaining type may suspend for foreground setup at label 0 and goes on at
                // label 1. It then starts the worker and returns the awaited result at label 2.
                // Example: on API 33, or for work that is not expedited, no setup runs and
                // startWork is called in the same pass.
                if (label == 0) {
                    Failures.throwIfFailure(chain)
                    val context = runner.context
                    val inputMerger = extra2 as ForegroundUpdater
                    val input = runner.executors
                    label = 1
                    // outcome stays Unit unless runWith suspends. A result that did not suspend is
                    // discarded.
                    var outcome: Any? = unit
                    // Expedited work below API 31 first runs its foreground setup on the main executor.
                    if (workSpec1.expedited &&
                        Build.VERSION.SDK_INT < 31
                    ) {
                        val yourSuspendingMethod =
                            Helpers.runWith(
                                DispatcherUtils.fromExecutor(input.mainExecutor),
                                WorkBlock(
                                    worker,
                                    workSpec1,
                                    inputMerger,
                                    context,
                                    null,
                                    28,
                                ),
                                this,
                            )
                        if (yourSuspendingMethod === suspended) {
                            outcome = yourSuspendingMethod
                        }
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                } else if (label == 1) {
                    Failures.throwIfFailure(chain)
                } else if (label == 2) {
                    Failures.throwIfFailure(chain)
                    return chain
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                WorkLogger.get().debug(
                    WorkRunnerSupport.TAG,
                    "Starting work for ${workSpec1.workerClassName}",
                )
                // label is set to 2 before awaiting, so a resumed call goes to the branch that
                // returns chain as the work's result.
                val listenableFuture = worker.startWork()
                label = 2
                return WorkRunnerSupport.awaitResult(listenableFuture, worker, this)
            }
        }
    }
}

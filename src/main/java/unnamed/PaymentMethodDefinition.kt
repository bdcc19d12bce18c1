/*
 * Implements ConfirmationDefinition for three confirmation flows chosen by kind: 0 for Bacs
 * mandates, 1 for Link passthrough and 2 for ShopPay. The secondary constructor that was used
 * fixes kind from the type of target. createLauncher builds the launcher, action decides between a
 * LaunchAction carrying arguments and a FailAction, launch uses that launcher with those
 * arguments, and toResult maps the returned Parcelable to a ConfirmationResult. The Link flow
 * starts no activity: it shares payment details through LinkAccountRepository and hands the chosen
 * option to the holder's callback.
 */
package unnamed

import android.os.Parcelable
import com.welsaza.android.R
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract
import com.stripe.android.shoppay.ShopPayActivityContract
import org.json.JSONObject

/**
 * kind selects the branch in every method; target is cast to the type that kind needs.
 */
class PaymentMethodDefinition private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : ConfirmationDefinition {
    override fun createLauncher(host: ActivityResultHost, listener: ResultListener?): Any {
        return when (kind) {
            0 -> {
                // The Bacs target is only type-checked here; registration uses a new contract
                // instance.
                target as SharedCompanion
                val launcher = host.registerForActivityResult(
                    BacsMandateConfirmationContract(),
                    ResultCallbackAdapter(listener, 1)
                )
                BacsLauncherHolder(launcher)
            }
            // Link registers no activity result; the holder only keeps the listener for launch to
            // call.
            1 -> LinkLauncherHolder(listener)
            else -> host.registerForActivityResult(
                target as ShopPayActivityContract,
                ResultCallbackAdapter(listener, 8)
            )
        }
    }

    override fun action(
        option: ConfirmationOption?,
        parameters: ConfirmationParameters?,
        continuation: ActionContinuation?
    ): Any? {
        return when (kind) {
            0 -> {
                // Account number and sort code come from the "bacs_debit" entry of the param map;
                // name and e-mail come from billingDetails.
                val params = (option as BacsOption).createParams
                val map = params.extraParams
                val billing = params.billingDetails
                val bacsDebit = (params.toParamMap() as LinkedHashMap<*, *>)["bacs_debit"]
                val accountNumber = (bacsDebit as? Map<*, *>)?.get("account_number") as? String
                val sortCode = (bacsDebit as? Map<*, *>)?.get("sort_code") as? String
                // Pair the account number and sort code when both are present
                val pair: BacsAccount? =
                    if (accountNumber != null && sortCode != null) BacsAccount(accountNumber, sortCode) else null
                val belle: String? = billing?.name
                // The name falls back to the "billing_details" map in extraParams when
                // billingDetails or its name is null, e.g. no billingDetails and an extra name
                // "Ann" give "Ann"; the e-mail below follows the same rule.
                val type: String? = if (belle != null && billing != null) belle else {
                    val o3 = map?.get("billing_details")
                    (o3 as? Map<*, *>)?.get("name") as? String
                }
                val b = billing?.email
                val type1: String? = if (b != null && billing != null) b else {
                    val o3 = map?.get("billing_details")
                    (o3 as? Map<*, *>)?.get("email") as? String
                }
                // Mandate data needs the name, the e-mail and the account details
                val tuple: BacsMandateData? =
                    if (pair != null && type != null && type1 != null) {
                        BacsMandateData(type, type1, pair.accountNumber, pair.sortCode)
                    } else {
                        null
                    }
                if (tuple != null) {
                    LaunchAction(tuple, true, null)
                } else {
                    // Any missing piece (account number, sort code, name or e-mail) ends here with
                    // a generic error text instead of a launch.
                    FailAction(
                        IllegalArgumentException("Given confirmation option does not have expected Bacs data!"),
                        ResolvableText.resource(R.string.stripe_something_went_wrong),
                        InternalErrorType.instance
                    )
                }
            }
            1 -> createLinkAction(option as LinkPassthroughOption, continuation)
            else -> {
                option as ShopPayOption
                // ShopPay needs no arguments, so it launches with Unit; the second LaunchAction
                // argument is false here but true for the other two kinds.
                LaunchAction(UnitValue.instance, false, null)
            }
        }
    }

    override fun bootstrap(configuration: CheckoutConfiguration) {
    }

    override fun canConfirm(
        option: ConfirmationOption?,
        parameters: ConfirmationParameters
    ): Boolean {
        // Every option of every kind is accepted.
        return true
    }

    override fun optionOf(option: ConfirmationOption): ConfirmationOption? {
        return when (kind) {
            // Returns the option unchanged when it has this kind's type, otherwise null.
            0 -> (if (option as? BacsOption != null) option else null)
            1 -> (if (option as? LinkPassthroughOption != null) option else null)
            else -> (if (option as? ShopPayOption != null) option else null)
        }
    }

    override fun unregister(launcher: Any?) {
    }

    override fun launch(
        launcher: Any?,
        arguments: Any?,
        option: ConfirmationOption,
        parameters: ConfirmationParameters
    ) {
        when (kind) {
            0 -> {
                val holder = launcher as BacsLauncherHolder
                val data = arguments as BacsMandateData
                // BacsMandateArgs takes the e-mail, name, sort code and account number in that
                // order, then the configured appearance.
                holder.launcher.launch(
                    BacsMandateArgs(
                        data.email, data.name, data.sortCode, data.accountNumber,
                        parameters.configuration.appearance
                    ), null
                )
            }
            1 -> {
                val holder = launcher as LinkLauncherHolder
                val args = arguments as LinkLaunchArgs
                // No activity starts: the option chosen in action is wrapped in a LinkLaunchResult
                // and delivered straight to the holder's callback; toResult for kind 1 expects
                // that same type.
                holder.onResult.invoke(LinkLaunchResult(args.option))
            }
            else -> {
                val resultLauncher = launcher as ResultLauncher
                val shopPay = option as ShopPayOption
                val configuration = parameters.configuration
                // merchantDisplayName is used when set; businessName is used only when it is null.
                resultLauncher.launch(
                    ShopPayArgs(
                        configuration,
                        shopPay.shopPayConfiguration,
                        shopPay.customerSessionSecret,
                        configuration.merchantDisplayName ?: shopPay.businessName
                    ), null
                )
            }
        }
    }

    override fun getKey(): String {
        // Returns a distinct key for each kind.
        return when (kind) {
            0 -> "Bacs"
            1 -> "LinkPassthrough"
            else -> "ShopPay"
        }
    }

    override fun toResult(
        option: ConfirmationOption,
        parameters: ConfirmationParameters,
        origin: ConfirmationOrigin?,
        parcelable: Parcelable
    ): ConfirmationResult? {
        return when (kind) {
            0 -> {
                val bacs = option as BacsOption
                val mandateResult = parcelable as BacsMandateResult
                // A confirmed mandate moves on with a new payment option built from the original
                // createParams; Modify cancels with ModifyPaymentDetails, a plain cancel uses
                // None, and any other subtype reaches noMatch.
                when (mandateResult) {
                    is BacsMandateConfirmed -> NextStepResult(NewPaymentOption(bacs.createParams, null, null, false), parameters)
                    is BacsMandateModify -> CanceledResult(CancelAction.ModifyPaymentDetails)
                    is BacsMandateCancelled -> CanceledResult(CancelAction.None)
                    else -> null.also { WhenErrors.noMatch() }
                }
            }
            1 -> {
                val linkResult = parcelable as LinkLaunchResult
                // Link always proceeds to the next step with the option it carried through launch.
                NextStepResult(linkResult.option, parameters)
            }
            else -> {
                val shopPayResult = parcelable as ShopPayResult
                when {
                    // Cancel is matched by equality with the singleton; completion succeeds with
                    // the original intent; a failure keeps its throwable and shows its message, or
                    // empty text when the message is null.
                    shopPayResult == ShopPayCanceled.instance -> CanceledResult(CancelAction.None)
                    shopPayResult is ShopPayCompleted -> SucceededResult(parameters.intent, origin, false)
                    shopPayResult is ShopPayFailed -> {
                        val error = shopPayResult.error
                        FailedResult(error, ResolvableText.text(error.message ?: ""), PaymentErrorType.instance)
                    }
                    else -> null.also { WhenErrors.noMatch() }
                }
            }
        }
    }

    fun createLinkAction(
        option: LinkPassthroughOption,
        continuation: LinkContinuation?
    ): Any? {
        val frame: LinkActionContinuation
        // A continuation of this frame type with the sign bit of label set is a resumption into
        // this method, so the bit is cleared and its saved state reused; anything else gets a new
        // frame wrapping the caller.
        if (continuation is LinkActionContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = LinkActionContinuation(this, continuation)
        }
        val result = frame.result
        // label 0 calls shareLinkPaymentDetails, 1 resumes after it suspended; other values are
        // rejected with null.
        val state = frame.label
        val shared: Any?
        if (state != 0) {
            if (state != 1) {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineUtils.throwOnFailure(result)
            shared = (result as ResultWrapper).value
        } else {
            CoroutineUtils.throwOnFailure(result)
            frame.label = 1
            shared = shareLinkPaymentDetails(option, frame)
            val suspended = SuspendSignal.COROUTINE_SUSPENDED
            if (shared === suspended) {
                return suspended
            }
        }
        // shared is either a ResultFailure or the SelectedOption from shareLinkPaymentDetails; a
        // failure becomes a FailAction with a generic text, success launches with LinkLaunchArgs.
        val error = ResultWrapper.exceptionOrNull(shared)
        if (error == null) {
            val selected = shared as SelectedOption
            return LaunchAction(LinkLaunchArgs(selected), true, null)
        }
        return FailAction(
            error,
            ResolvableText.resourceWithArgs(R.string.stripe_something_went_wrong, arrayOf<Any?>()),
            InternalErrorType.instance
        )
    }

    fun shareLinkPaymentDetails(
        option: LinkPassthroughOption,
        continuation: LinkContinuation?
    ): Any? {
        val frame: LinkShareContinuation
        // Same frame-reuse rule as createLinkAction, using this method's own frame type.
        if (continuation is LinkShareContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = LinkShareContinuation(this, continuation)
        }
        val result = frame.result
        val state = frame.label
        var shared: Any?
        if (state != 0) {
            if (state != 1) {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineUtils.throwOnFailure(result)
            shared = (result as ResultWrapper).value
        } else {
            CoroutineUtils.throwOnFailure(result)
            val repository = target as LinkAccountRepository
            val paymentDetailsId = option.paymentDetailsId
            val sessionSecret = option.sessionSecret
            val billingPhone = option.billingPhone
            val cvc = option.cvc
            val redisplay = option.redisplay
            // redisplay is optional; its value is passed as null when it is absent.
            val redisplayValue = redisplay?.value
            frame.label = 1
            shared = repository.sharePaymentDetails(paymentDetailsId, sessionSecret, billingPhone, cvc, redisplayValue, frame)
            val suspended = SuspendSignal.COROUTINE_SUSPENDED
            if (shared === suspended) {
                return suspended
            }
        }
        if (shared !is ResultFailure) {
            // The response JSON is parsed into PaymentMethodData; a parse failure becomes null,
            // the elvis then throws, and the outer catch turns every such error into a
            // ResultFailure, e.g. a non-JSON string makes JSONObject throw and ends as
            // ResultFailure.
            shared = try {
                val str = (shared as ShareResponse).json
                val o = try {
                    val obj = JSONObject(str)
                    ModelJsonParser(26).parse(obj)
                } catch (e: Throwable) {
                    ResultFailure(e)
                }
                (if (o is ResultFailure) null else o) as PaymentMethodData?
                    ?: throw IllegalArgumentException("Required value was null.")
            } catch (e: Throwable) {
                ResultFailure(e)
            }
        }
        // Only a successful parse is wrapped as a SavedPaymentOption; a failure is returned
        // unchanged for createLinkAction to report.
        if (shared !is ResultFailure) {
            val data = shared as PaymentMethodData
            shared = SavedPaymentOption(data, null, 24)
        }
        return shared
    }

    /**
     * Each secondary constructor fixes kind from the target's type: ShopPay contract 2, Bacs
     * companion 0, Link repository 1.
     */
    constructor(b: ShopPayActivityContract) : this(2, b)

    constructor(b: SharedCompanion) : this(0, b)

    constructor(b: LinkAccountRepository) : this(1, b)
}

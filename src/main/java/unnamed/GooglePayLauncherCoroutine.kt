/*
 * Runs one of two suspending bodies on a GooglePayPaymentMethodLauncherActivity, chosen by
 * variant. Variant 0 collects the result state flow from the activity's r() with an ActivityLambda
 * collector and stays suspended. Variant 1 suspends on the view model's awaitResult and returns
 * whatever it yields. invoke calls create for a fresh instance and then runs that instance's
 * invokeSuspend, and label records whether the instance has already suspended.
 */
package unnamed

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity

class GooglePayLauncherCoroutine(
    @JvmField val activity: GooglePayPaymentMethodLauncherActivity,
    completion: Continuation?,
    @JvmField val variant: Int
) : SuspendLambda(2, completion), TwoArgFunction {
    // 0 = not started, 1 = waiting for the suspended call to resume
    @JvmField
    var label = 0

    /**
     * Each call yields a new instance whose label starts at 0. It carries over the activity, and
     * any variant other than 0 is mapped to 1.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        when (variant) {
            0 -> return GooglePayLauncherCoroutine(activity, completion, 0)
            else -> return GooglePayLauncherCoroutine(activity, completion, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (variant) {
            0 -> {
                (create(scope, completion as Continuation) as GooglePayLauncherCoroutine).invokeSuspend(Unit)
                // Variant 0 discards what invokeSuspend returns and always reports suspension to
                // its caller.
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> return (create(scope, completion as Continuation) as GooglePayLauncherCoroutine).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        // Variant 0 does not expect to be resumed once collect has been called, so
                        // label 1 here throws the value built by unexpectedResume.
                        throw InlineHelpers.unexpectedResume(result)
                    }
                    ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val resultState = activity.r().resultState
                val collector = ActivityLambda(activity, 13)
                // Set before collect so that any later resumption is handled as the label 1 case.
                label = 1
                // the collection never completes normally
                resultState.flow.collect(collector, this)
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> {
                var outcome = result
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val viewModel = activity.r()
                    // If awaitResult suspends, its value later arrives as result. The label 1
                    // branch only checks it for failure and then returns it unchanged.
                    label = 1
                    outcome = viewModel.awaitResult(this)
                }
                return outcome
            }
        }
    }
}

/*
 * Runs a ResultContract in two stages. The caller's parameters are first converted to the
 * contract's type, and a failed conversion returns an error. Then the contract executes; a Success
 * or Failure becomes a ContractSuccess or ResultError at once. An ActivityLaunch is wrapped as a
 * deferred launch that needs launcher to have been assigned before launch is called, or a
 * missing-launcher error results.
 */
package unnamed

import com.welsaza.android.R

/**
 * The type that manages what happens when a contract is launched, especially relating to retrieving the result
 */
class ResultContractHandler(
    val registry: ParameterRegistry,
    val contract: ResultContract,
) {
    /**
     * Derived from the contract key, so a key of "pay" gives "payParameters".
     */
    val parametersKey = "${contract.key}Parameters"
    val key = contract.key

    /**
     * Untyped and null until assigned, and launch reads it on every call.
     */
    var launcher: Any? = null

    suspend fun launch(parameters: Param, host: ContractHost): ContractResult {

        // make sure the parameters come over properly
        val castedParameters = contract.toParameterType(parameters)
            ?: return ResultError(
                IllegalArgumentException("Parameter type of '${parameters::class.simpleName}' cannot be used with ${ResultContractHandler::class.simpleName} to read a result"),
                errorMessage(R.string.stripe_something_went_wrong),
                ParameterErrorContinuation
            )

        // Only ActivityLaunch continues past this point. Any other StartActivityResult goes to
        // reportUnreachable.
        val activityLaunch = when (val startResult: StartActivityResult = contract.execute(castedParameters, host)) {
            is ActivityLaunch -> startResult
            is Success -> return ContractSuccess(startResult.param, startResult.resultStatus, startResult.continuation)
            is Failure -> return ResultError(startResult.exception, startResult.message, startResult.continuation)
            else -> reportUnreachable()
        }

        // the launcher is only available once register was called
        val runningLauncher = launcher
        if (runningLauncher != null) {
            // Copying launcher into a local means the lambda keeps this instance even if the field
            // changes later. Nothing is launched until the caller invokes the lambda.
            val launchContinuation = {
                contract.launch(runningLauncher, castedParameters, host, activityLaunch)
            }

            return ContractLaunch(launchContinuation, activityLaunch.handlesResultInline)
        } else {
            val exception =
                IllegalStateException("No launcher for ${contract::class.simpleName} was found, did you call register?")
            // The exception's own text becomes the user-facing message, paired with
            // MissingLauncherContinuation.
            return ResultError(exception, exception.toMessage(), MissingLauncherContinuation)
        }
    }
}

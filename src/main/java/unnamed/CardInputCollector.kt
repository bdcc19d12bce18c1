/*
 * Runs one of two collection jobs for a LinkSignUpViewModel, picked by caseIndex. Case 0 collects
 * the email flow into an UpdateRequest, skipping a number of leading values set by the initial
 * signup mode. Any other index combines the email, phone, name and mapped state flows through
 * owner::mapToUserInput.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CardInputCollector(val owner: LinkSignUpViewModel, val caseIndex: Int) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> collectEmailOrPhone()
            else -> collectAll()
        }
    }

    private suspend fun collectEmailOrPhone() {
        val emailFlow: Flow<*> = owner.emailFlow
        val initialMode = ListUtils.resolveMode(owner.initialFormState.modes)
        // Every mode but Phone collects with a skip count of 0 and returns here, so the phone
        // preparation below never runs for it.
        if (initialMode != SignupMode.Phone) {
            val skipCount = 0
            val handler = CallbackHandler(owner, 7)
            val dist = CoroutineUtils.skip(emailFlow, skipCount)
            CoroutineUtils.collect(dist, UpdateRequest(owner, handler, null, 12))
            return
        }
        // Phone mode prepares the phone input before the email flow is collected.
        LinkSignUpViewModel.preparePhoneInput(owner)
        // Phone mode passes 1 here instead of the 0 used for every other mode.
        val skipCount = 1
        val handler2 = CallbackHandler(owner, 7)
        val dist2 = CoroutineUtils.skip(emailFlow, skipCount)
        CoroutineUtils.collect(dist2, UpdateRequest(owner, handler2, null, 12))
    }

    // Combines the email, phone, name and mapped state flows into the user input.
    private suspend fun collectAll() {
        val emailFlow = owner.emailFlow
        val phoneFlow = owner.phoneFlow
        val nameFlow = owner.nameFlow
        val stateFlow = owner.stateFlow
        val mapper = DispatchLambda3(24)
        val mappedState = BackPressUtils.mapFlow(stateFlow, mapper)
        // combineInto receives the flows in this order: email, phone, name, mapped state.
        val flows = arrayOf<Flow<*>>(emailFlow, phoneFlow, nameFlow, mappedState)
        val dispatcher = ActionDispatcher2(owner, 14)
        val factory = CombineDefaults.factory
        val collector = CombineTransform(null, owner::mapToUserInput, 0)
        ValueWriter.combineInto(dispatcher, collector, factory, flows)
    }
}

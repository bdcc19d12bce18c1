/*
 * Runs a passive challenge for the activity using the key and data from its params, then announces
 * completion on a shared flow. Factory builds the view model from the component resolved from its
 * creation extras, which supplies both the params and the service.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableSharedFlow

internal class PassiveChallengeViewModel constructor(
    private val args: CaptchaParams,
    private val service: PassiveChallengeService
) : ViewModel() {

    private val _events = MutableSharedFlow<PassiveChallengeWarmerResult>(replay = 0)

    val events = _events

    suspend fun observeEvents(activity: FragmentActivity) {
        service.runChallenge(activity, args.key, args.data)
        // Reached only if runChallenge returns normally, so a thrown error emits nothing.
        _events.emit(PassiveChallengeWarmerResult.Completed)
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val component = PassiveChallengeComponent.from(this)
                PassiveChallengeViewModel(component.args, component.service)
            }
        }
    }
}

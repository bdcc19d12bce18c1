/*
 * Serves as a single Function1 whose variant picks both the receiver's expected type and what is
 * done with the argument. Most branches are side-effect handlers that update views, fragments,
 * holders or state and then return Unit. The others map the argument to a new value, such as a
 * ButtonState, resolved text, a descriptor string, a bound element, a filter result or a holder.
 * The casts at the head of each branch throw ClassCastException when the receiver or argument does
 * not match the variant. A caller must therefore pair each variant with the right objects.
 */
package unnamed

import android.widget.Toast
import androidx.core.content.FileProvider
import com.welsaza.android.R
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.ui.preference.PaymentPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.ReviewsUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.stripe.android.view.PaymentAuthWebViewActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function1

class ReceiverLambda(
    @JvmField val receiver: Any?,
    @JvmField val variant: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val activity = receiver as PaymentAuthWebViewActivity
                // Back first walks the web view's own history. q() on the activity runs only when
                // the web view has nothing to go back to.
                if (activity.s().d.canGoBack()) {
                    activity.s().d.goBack()
                } else {
                    activity.q()
                }
                return Unit
            }
            1 -> {
                val fragment = receiver as PaymentConfirmationDialogFragment
                val checked = value as Boolean
                // A false value does nothing; only a checked value sends the tracking event.
                if (checked) {
                    TrackHelper.paymentConfirmationCcvClicked(fragment.requireBinding())
                }
                return Unit
            }
            2 -> {
                val fragment = receiver as PaymentPreferenceFragment
                fragment.loadPaymentHistory()
                return Unit
            }
            3 -> {
                val mapper = receiver as FormButtonMapper
                val screenState = value as ScreenState
                // The enabled flag is read from the controller's current state rather than from
                // screenState. screenState only decides the third argument, by whether it is a
                // ReadyScreenState.
                val enabled = (mapper.controller.stateHolder.state.getValue() as ControllerState).enabled
                return ButtonState(
                    enabled,
                    false,
                    screenState is ReadyScreenState,
                    ActionLambda(18)
                )
            }
            4 -> {
                val mapper = receiver as TextMapper
                val context = value as TextContext
                return context.resolve(mapper.text)
            }
            5 -> {
                val mapper = receiver as SheetButtonMapper
                val sheetState = value as SheetState
                val processing = mapper.config.processing
                return ButtonState(
                    !processing,
                    sheetState.loading,
                    sheetState.visible,
                    StateLambda(mapper, 20)
                )
            }
            6 -> {
                val fragment = receiver as PayoutDialogFragment
                var error = value as String?
                (fragment.loadingLazy.value as NonNullMutableLiveData<Boolean>).setValue(false)
                if (fragment.isAdded) {
                    val context = fragment.requireContext()
                    if (error == null) {
                        // A null error message falls back to the payout_error string.
                        error = fragment.requireContext().getString(R.string.payout_error)
                    }
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, error, 0).show()
                    return Unit
                }
                return Unit
            }
            7 -> {
                val fragment = receiver as PersonalInfoDialogFragment
                val error = value as String?
                AppLog.error("PersonalInfoDialogFragment", "Error updating user info: $error", null)
                // The toast needs both an attached fragment and unsaved state. Otherwise the
                // branch only logs.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    val context = fragment.requireContext()
                    val error2 = error ?: fragment.getString(R.string.error_saving_personal_info)
                    Toast.makeText(context, error2, 0).show()
                    return Unit
                }
                return Unit
            }
            8 -> {
                val holder = receiver as Releasable
                holder.release()
                return Unit
            }
            9 -> {
                val picker = receiver as PicturePicker
                val choice = value as String
                if (choice == "PicturePicker.CHOICE_TAKE_PICTURE") {
                    // The prefix is DSC_ plus the current local time, written as year, month, day,
                    // underscore, hours, minutes and seconds in the US locale. createTempFile adds
                    // random characters between the prefix and .jpg, so two pictures taken in the
                    // same second still get separate files.
                    val name = "DSC_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                    val fragment = picker.fragment
                    val pictureDirPath = fragment.requireActivity().filesDir.absolutePath + File.separator + "pictures"
                    val pictureDir = File(pictureDirPath)
                    // The pictures directory under the app's files directory is created on first
                    // use.
                    if (!pictureDir.exists()) {
                        pictureDir.mkdirs()
                    }
                    val newImage = File.createTempFile(name, ".jpg", pictureDir)
                    // The new file is exposed through the FileProvider authority named by
                    // R.string.files_provider. The result is a content URI rather than a file
                    // path.
                    val uri = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        fragment.getString(R.string.files_provider),
                        newImage
                    )
                    // 3 = read and write access
                    fragment.requireContext().grantUriPermission(fragment.requireContext().packageName, uri, 3)
                    // Despite its name, currentPhotoPath holds the content URI string, not a
                    // filesystem path.
                    picker.currentPhotoPath = uri.toString()
                    picker.takePictureLauncher.launch(uri, null)
                    return Unit
                }
                // Any choice other than these two constants does nothing.
                if (choice == "PicturePicker.CHOICE_SELECT_PICTURE") {
                    picker.getImageLauncher.launch("image/*", null)
                }
                return Unit
            }
            10 -> {
                val fragment = receiver as PlacePreferenceFragment
                val loading = value as Boolean
                // 0 and 8 are View.VISIBLE and View.GONE. The search field fades out while loading
                // and fades back in afterwards.
                fragment.requireBinding().progress.setVisibility(if (loading) 0 else 8)
                if (loading) {
                    fragment.requireBinding().placeSearchText.fadeOut()
                } else {
                    fragment.requireBinding().placeSearchText.fadeIn()
                }
                return Unit
            }
            11 -> {
                val descriptor = receiver as GeneratedDescriptor
                val index = value as Int
                // Formats one element as its name and serial name. For example, index 0 named "id"
                // whose descriptor has serial name "kotlin.Int" gives "id: kotlin.Int". An index
                // outside elementNames throws.
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName()
            }
            12 -> {
                val serializer = receiver as PolymorphicSerializer
                val builder = value as DescriptorBuilder
                // Builds a two-element descriptor: a "type" element using the string descriptor,
                // and a contextual "value" element whose name wraps the base class's simple name.
                // For example, a base class Shape gives
                // "kotlinx.serialization.Polymorphic<Shape>".
                DescriptorBuilder.element(builder, "type", StringSerializer.descriptor)
                DescriptorBuilder.element(
                    builder,
                    "value",
                    Descriptors.buildDescriptor(
                        "kotlinx.serialization.Polymorphic<"
                            + serializer.baseClass.simpleName()
                            + ">",
                        ContextualKind.instance,
                        arrayOf<Descriptor>()
                    )
                )
                // The serializer's annotations are copied onto the descriptor being built.
                builder.annotations = serializer.annotations
                return Unit
            }
            13 -> {
                val sink = receiver as ResultSink
                sink.deliver(value)
                return Unit
            }
            14 -> {
                val recomposer = receiver as Recomposer
                val cause = value as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                // The cancellation keeps the incoming throwable as its cause; that cause may be
                // null.
                cancellation.initCause(cause)
                val lock = recomposer.stateLock
                // Under stateLock, with a runner job present, the state moves to ShuttingDown, the
                // job is cancelled, pending work is dropped and a CompletionCallback is registered
                // with the original cause. Without a runner job, the cancellation is kept as
                // closeCause and the state goes straight to ShutDown.
                synchronized(lock) {
                    val job = recomposer.runnerJob
                    if (job != null) {
                        recomposer.stateFlow.updateState(null, RecomposerState.ShuttingDown)
                        job.cancel(cancellation)
                        recomposer.pendingWork = null
                        job.invokeOnCompletion(CompletionCallback(29, recomposer, cause))
                    } else {
                        recomposer.closeCause = cancellation
                        recomposer.stateFlow.updateState(null, RecomposerState.ShutDown)
                    }
                }
                return Unit
            }
            15 -> {
                val viewModel = receiver as ReviewsUtils.ReviewsViewModel
                return ReviewsUtils.handleReviewsState(viewModel, value as QueryState)
            }
            16 -> {
                val holder = receiver as TargetHolder
                holder.target = value as AttachedTarget
                return Unit
            }
            17 -> {
                val holder = receiver as ElementHolder
                val context = value as ElementContext
                val element = holder.element
                return ElementFactory.create(BoundElement(element, context))
            }
            18 -> {
                val holder = receiver as DelegatingElementHolder
                val context = value as ElementContext
                val element = holder.element
                return ElementFactory.create(BoundElement(element, context))
            }
            19 -> {
                val filter = (receiver as FilteredSource).filter
                // A null filter accepts every value.
                return if (filter != null) filter.test(value) else true
            }
            20 -> {
                val holder = receiver as ComputedElementHolder
                val context = value as ElementContext
                // Unlike branches 17 and 18, the element is computed on each call rather than read
                // from a field.
                val element = holder.computeElement()
                return ElementFactory.create(BoundElement(element, context))
            }
            21 -> {
                val descriptor = receiver as DescriptorImpl
                val index = value as Int
                // Uses the same format as branch 11, but takes the element descriptor from the
                // elementDescriptors list instead of calling elementDescriptor.
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
            }
            22 -> {
                val consumer = receiver as ValueConsumer
                if (value is MarkableValue) {
                    // Only MarkableValue instances get mark(4) before being passed on. Other
                    // values reach the consumer unchanged.
                    value.mark(4)
                }
                consumer.accept(value)
                return Unit
            }
            23 -> {
                val observer = receiver as StateObserver
                synchronized(observer.lock) {
                    // Both !! assertions throw if activeMap or its scope is null. When reads is
                    // missing, a new ObjectIntMap is stored in reads and also put in readsByScope
                    // under the scope, so later records in that scope reuse it.
                    val sharedFlowImpl = observer.activeMap!!
                    val bufferSize = sharedFlowImpl.scope!!
                    val currentBufferEndIndex = sharedFlowImpl.token
                    var bufferEndIndex = sharedFlowImpl.reads
                    if (bufferEndIndex == null) {
                        bufferEndIndex = ObjectIntMap()
                        sharedFlowImpl.reads = bufferEndIndex
                        sharedFlowImpl.readsByScope.put(bufferSize, bufferEndIndex)
                    }
                    sharedFlowImpl.record(value, currentBufferEndIndex, bufferSize, bufferEndIndex)
                }
                return Unit
            }
            24 -> {
                val viewModel = receiver as SpotInfoUtils.PicturesViewModel
                return SpotInfoUtils.onPicturesStateChanged(viewModel, value as QueryState)
            }
            25 -> {
                val stateReceiver = receiver as PicturesStateReceiver
                return SpotInfoUtils.PicturesViewModel.onQueryState(stateReceiver, value as QueryState)
            }
            26 -> {
                val activity = receiver as StartActivity
                val code = value as Int
                // Only code 400 sets stopped; every other code clears it.
                if (code == 400) {
                    activity.stopped = true
                } else {
                    activity.stopped = false
                }
                return Unit
            }
            27 -> {
                val factory = receiver as HolderFactory
                val input = value as Input
                val fixedValue = factory.fixedValue
                // A non-null fixedValue takes precedence and the input is ignored. Otherwise the
                // returned holder delegates to the input.
                if (fixedValue != null) {
                    val decoder = FixedValueHolder()
                    decoder.value = fixedValue
                    return decoder
                } else {
                    val decoder = DelegatingHolder()
                    decoder.delegate = input
                    return decoder
                }
            }
            28 -> {
                val holder = receiver as ReferenceHolder
                holder.reference = value as HeldReference
                return Unit
            }
            else -> {
                // Reached for variant 29 and above and for any negative variant.
                val selector = receiver as ElementSelector
                val items = value as List<*>
                // When the helper returns null, the selector's fallback is returned instead.
                return CollectionHelpers.firstOrNull(items) as Element?
                    ?: selector.fallback
            }
        }
    }
}

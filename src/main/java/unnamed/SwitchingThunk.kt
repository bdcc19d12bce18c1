package unnamed

import com.welsaza.android.cache.UserCache
import android.content.Context
import android.util.Base64
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentParams
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.ui.MonthlyBookingDetailsDialogFragment
import com.welsaza.android.ui.OfferingFragment
import com.welsaza.android.ui.ParkingFiltersFragment
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.ui.PaymentMethodDialogFragment
import com.welsaza.android.ui.PermitSearchFragment
import com.welsaza.android.ui.PointsGainDialogFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.component.MapSheetButton
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.setColorFilterCompat
import com.stripe.android.challenge.passive.PassiveChallengeActivity
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerActivity
import com.stripe.android.core.exception.GenericStripeException
import java.util.Locale
import okhttp3.internal.ws.RealWebSocket

/**
 * Runs one of several small actions, chosen by [selector], on [receiver].
 */
class SwitchingThunk(@JvmField val receiver: Any, @JvmField val selector: Int) :
  () -> Any? {
  @Suppress("ObjectPropertyName")
  override fun invoke(): Any? {
    // Each selector picks one branch, and that branch casts receiver to the type it needs, so a
    // receiver that does not match its selector throws ClassCastException. Any selector outside 0
    // to 28 falls to the else branch. Branches that only have side effects return Unit, so every
    // branch still yields a value.
    return when (selector) {
      0 -> {
        val button = receiver as MapSheetButton
        // The icon is copied through its constant state and mutated before tinting, so the color
        // filter does not change other drawables that share that state. The result is null when
        // the button has no icon or the icon has no constant state.
        button.icon?.constantState?.newDrawable()?.mutate()?.also {
          it.setColorFilterCompat(ContextCompat.getColor(button.context, R.color.cloud))
        }
      }
      1 -> {
        val fragment = receiver as MonthlyBookingDetailsDialogFragment
        val bundle = fragment.arguments
        // The run block yields the parcelable only when arguments exist and hold the key.
        // Otherwise it logs and yields null, so a missing bundle and a missing key look the same
        // to the caller.
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<MonthlyBookingPayment>("com.welsaza.android.ui.GarageBookingDetailsDialogFragment.EXTRA_MONTHLY_BOOKING")
            if (obj != null) {
              return@run obj
            }
          }
          ErrorLog.error("no payment given")
          null
        }
      }
      2 -> {
        val that = receiver as ClosableStack<Any?>
        that.close()
        Unit
      }
      3 -> {
        (receiver as CallbackHolder).callback.invoke()
        Unit
      }
      4 -> {
        val fragment = receiver as NotificationsPreferenceFragment
        // A copy of the fragment's settings is stored on the cached user, not the fragment's own
        // object. Nothing is stored when no user is cached.
        val settings = fragment.settings.copy()
        UserCache.user?.notificationSettings = settings
        // The refresh and the toast are skipped when the fragment is not added, because
        // requireActivity would throw then. The cache update above still happens either way.
        if (fragment.isAdded) {
          fragment.refreshSubscription()
          run {
            Toast.makeText(fragment.requireActivity().applicationContext, R.string.error_saving_settings_retry, Toast.LENGTH_SHORT)
          }.show()
        }
        Unit
      }
      5 -> {
        val fragment = receiver as OfferingFragment
        val bundle = fragment.arguments
        (if (bundle != null) {
          bundle.getString("OfferingFragment.EXTRA_OFFERING_IDENTIFIER")
        } else {
          (null as String?)
        })
      }
      6 -> OpenSpotAlertUtils.create(receiver as Fragment)
      7 -> {
        val fragment = receiver as ParkingFiltersFragment
        val pref = ParkingMapFiltersUtils.get(fragment.requireActivity()).monthly
        // Reads the monthly filter value from the filters stored for the activity and seeds a new
        // live data holder with it.
        NonNullMutableLiveData(pref)
      }
      8 -> (receiver as PassiveChallengeActivity).b
      9 -> (receiver as ChallengeHost).value
      10 -> (receiver as PassiveChallengeWarmerActivity).b
      11 -> (receiver as WarmerHost).value
      12 -> {
        val that = receiver as AuthWebViewState
        that.completed = true
        Unit
      }
      13 -> {
        val that = receiver as AuthWebViewSetup
        // A Referer entry is added only when a referrer is set, so the map is empty otherwise.
        val headers = buildMap {
          that.args.referrer?.let { referrer ->
            put("Referer", referrer)
          }
        }
        // Kotlin's map plus puts the right-hand entries on top of the factory's default headers,
        // so this Referer value wins on a key clash.
        HeadersFactory().create() + headers
      }
      14 -> {
        val fragment = receiver as PaymentConfirmationDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<PaymentParams>("extra_payment_params")
            if (obj != null) {
              return@run obj
            }
          }
          ErrorLog.error("missing payment params")
          null
        }
      }
      15 -> {
        val fragment = receiver as PaymentDetailsDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<Payment>("com.welsaza.android.ui.PaymentDetailsDialogFragment.EXTRA_PAYMENT")
            if (obj != null) {
              return@run obj
            }
          }
          ErrorLog.error("no payment given")
          null
        }
      }
      16 -> {
        // Decodes the Base64 hashed value and splits it into exactly two parts
        val that = receiver as HashedValueHolder
        // Flags 0 means Base64.DEFAULT. Malformed input throws IllegalArgumentException, which is
        // wrapped in a failed Result and returned straight out of invoke.
        val bArr = try {
          Base64.decode(that.hashedValue, 0)
        } catch (e: IllegalArgumentException) {
          val generic = GenericStripeException("invalidHashedValueNotBase64", IllegalArgumentException("Invalid hashed value! Please provided a hashed payment intent in the correct format!", e))
          return Result.failure<Pair<String, String>>(generic)
        }
        run {
          // Example: decoded text "a:b" splits into ["a", "b"] and gives success(Pair("a", "b")).
          // "a" gives size 1 and "a:b:c" gives size 3, so both fail. An empty decoded string
          // splits into one empty element and also fails.
          val list = String(bArr, Charsets.UTF_8).split(":")
          if (list.size != 2) Result.failure<Pair<String, String>>(GenericStripeException("invalidHashedValueIncorrectFormat", IllegalArgumentException("Invalid hashed value! Please provided a hashed payment intent in the correct format!")))
          else {
            Result.success(Pair(list[0], list[1]))
          }
        }
      }
      17 -> {
        val fragment = receiver as PaymentMethodDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<CreditCard>("extra_payment_method")
            if (obj != null) {
              return@run obj
            }
          }
          ErrorLog.error("missing payment method")
          null
        }
      }
      18 -> {
        val that = receiver as StringSource
        (that.values as Iterable<String>).map {
          // Locale.ROOT keeps the uppercasing the same on every device locale. toSet then merges
          // values that become equal, such as "ab" and "AB", into one entry.
          it.uppercase(Locale.ROOT)
        }.toSet()
      }
      19 -> ((receiver as InstanceProvider).get() as ProvidedValue).value
      20 -> {
        val that = receiver as ActionRelay
        that.handler.handle(SheetAction.DISMISS)
        Unit
      }
      21 -> {
        val that = receiver as SheetViewModel
        that.events.post(SheetEvent(true))
        Unit
      }
      22 -> {
        val fragment = receiver as PermitSearchFragment
        // city.value is cast to City, so a null value throws here. The permits are sorted before
        // they go to the adapter, together with the fragment's selection callback.
        val items = (fragment.city.value as City).permits.sortedWith(SwitchingComparator(23))
        PermitAdapter(items, fragment::onPermitSelected)
      }
      23 -> {
        val fragment = receiver as PlacePreferenceFragment
        // requireArguments throws when the fragment has no arguments, unlike the branches that log
        // and return null. A missing key still yields null.
        fragment.requireArguments().getParcelable<Place>("PlacePreferenceFragment.extra_initial_place")
      }
      24 -> {
        val fragment = receiver as PointsGainDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<PointsHistory.Item>("com.welsaza.android.ui.PointsGainDialogFragment.extra_points_gain")
            if (obj != null) {
              return@run obj
            }
          }
          ErrorLog.error("missing points gain")
          null
        }
      }
      25 -> {
        val that = receiver as BaseClassSerializer
        // Builds a polymorphic descriptor with no element descriptors and wraps it together with
        // the serializer's base class.
        val descriptor = emptyTypeSerializers.buildDescriptor("kotlinx.serialization.Polymorphic", SerialKinds.POLYMORPHIC, emptyArray<Descriptor>(), SwitchingBuilder(that, 12))
        ContextualDescriptor(descriptor, that.baseClass)
      }
      26 -> {    val that = receiver as SwitchingThunk
        // Runs another thunk and drops its result, so this branch always yields Unit.
        that.invoke()
        Unit
      }
      27 -> {
        val fragment = receiver as ProfileFragment
        // The avatar list follows the iteration order of the reference's avatar map values.
        AvatarAdapter(ReferenceHolder.getReference().avatars.values.toList(), fragment::onAvatarClick)
      }
      // Mode 0 is Context.MODE_PRIVATE.
      28 -> ((receiver as ContextHolder).context as Context).getSharedPreferences("StripeAnalyticsRequestV2Storage", 0)
      else -> {
          (receiver as RealWebSocket).s!!.cancel()
          Unit
      }
    }
  }
}

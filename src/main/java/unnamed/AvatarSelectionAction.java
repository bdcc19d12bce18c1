/*
 * Handles picking an avatar on the profile screen as a Kotlin function reference bound to a
 * ProfileFragment. When the chosen avatar differs from the cached user's, it saves it locally,
 * refreshes the summary view and marks it selected in the avatar list. It then sends the change to
 * the server. The local updates happen before the request is queued, and the request callback
 * receives the fragment, the avatar and the avatar id the user had before.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.model.business.User;
import com.welsaza.android.ui.ProfileFragment;
import com.welsaza.android.util.UserUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarSelectionAction extends FunctionReferenceImpl implements Function1 {
   /**
    * Arguments are reordered for the superclass; the receiver stored there is the fragment that
    * invoke reads back.
    */
   public AvatarSelectionAction(int arity, int flags, Class owner, Object receiver, String name, String signature) {
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object value) {
      User.Avatar avatar = (User.Avatar) value;
      // These getClass() calls act as null checks: a null argument fails at once with a
      // NullPointerException.
      avatar.getClass();
      ProfileFragment fragment = (ProfileFragment) this.receiver;
      fragment.getClass();
      UserCache.INSTANCE.getClass();
      int currentAvatarId = UserCache.INSTANCE.getRequireUser().getAvatarId();
      // Choosing the avatar already in use changes nothing and still returns Unit.
      if (avatar.getId() != currentAvatarId) {
         UserUtils utils = UserUtils.INSTANCE;
         FragmentActivity activity = fragment.requireActivity();
         activity.getClass();
         utils.setAvatar(activity, avatar);
         fragment.getBinding().userSummaryView.refreshUser();
         AvatarAdapter adapter = fragment.getAvatarAdapter();
         int newAvatarId = avatar.getId();
         int previousAvatarId = adapter.selectedAvatarId;
         // The selection is updated before notifying, so every row redraws with the new selection.
         adapter.selectedAvatarId = newAvatarId;
         adapter.notifyDataSetChanged();
         ParkingApi api = RESTData.masterApi;
         // If masterApi was never assigned this throws, and the local avatar change above has
         // already been applied by then.
         if (api == null) {
            Intrinsics.throwUninitializedPropertyAccessException("masterApi");
            throw null;
         }

         api.updateAvatar(avatar.getId()).enqueue(new AvatarUpdateCallback(fragment, avatar, currentAvatarId));
      }

      return Unit.INSTANCE;
   }
}

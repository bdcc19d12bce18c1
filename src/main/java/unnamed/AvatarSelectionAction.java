package unnamed;

import com.welsaza.android.cache.UserCache;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.model.business.User;
import com.welsaza.android.ui.ProfileFragment;
import com.welsaza.android.util.UserUtils;

import kotlin.jvm.functions.Function1;

public final class AvatarSelectionAction extends BoundFunctionReference implements Function1 {
   public AvatarSelectionAction(int arity, int flags, Class owner, Object receiver, String name, String signature) {
      super(arity, flags, owner, receiver, name, signature);
   }

   @Override
   public final Object invoke(Object value) {
      User.Avatar avatar = (User.Avatar) value;
      avatar.getClass();
      ProfileFragment fragment = (ProfileFragment) this.receiver;
      CompositeConverter defaultFactory = ProfileFragment.defaultFactory;
      fragment.getClass();
      UserCache.INSTANCE.getClass();
      int currentAvatarId = UserCache.currentUser().getAvatarId();
      // Choosing the avatar that is already current does nothing.
      if (avatar.getId() != currentAvatarId) {
         UserUtils utils = UserUtils.INSTANCE;
         FragmentActivity activity = fragment.requireActivity();
         activity.getClass();
         utils.setAvatar(activity, avatar);
         fragment.getBinding53().userSummaryView.refresh();
         AvatarAdapter adapter = (AvatarAdapter) fragment.avatarAdapter.getValue();
         int newAvatarId = avatar.getId();
         int previousAvatarId = adapter.selectedAvatarId;
         // The selection is updated before notifying, so the old and new ids both get redrawn.
         adapter.selectedAvatarId = newAvatarId;
         adapter.notifyItemChanged(previousAvatarId);
         adapter.notifyItemChanged(adapter.selectedAvatarId);
         WelsaZaApi api = MapTileUrls.mapStyleRepo;
         // Reaching this before the api is set throws, and the server is not updated.
         if (api == null) {
            ObjectsUtil.throwUninitialized("masterApi");
            throw null;
         }

         // The local update comes before the request, and the callback receives the previous
         // avatar id along with the new avatar.
         api.updateAvatar(avatar.getId()).enqueue(new AvatarUpdateCallback(fragment, avatar, currentAvatarId));
      }

      return UnitValue.INSTANCE;
   }
}

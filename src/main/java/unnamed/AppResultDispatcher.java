/*
 * Handles the activity result that comes back after the battery optimization settings screen. The
 * constructor stores a target and a kind, and onActivityResult casts the target for that kind. It
 * then asks PowerManager whether the app's package is exempt from battery optimizations. Kind 2
 * serves CarLocatorPreferenceFragment, kind 10 serves MainActivity, and any other kind throws
 * IllegalArgumentException.
 */
package unnamed;

import android.os.PowerManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.MainActivity;
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment;

/**
 * Activity-result handlers: kinds 2 and 10 check the battery optimization result for
 * CarLocatorPreferenceFragment and MainActivity.
 */
public final class AppResultDispatcher implements ActivityResultCallback {
   public final int kind;
   public final Object target;

   public AppResultDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onActivityResult(Object output) {
      Object target = this.target;
      switch (this.kind) {
         case 2: {
            CarLocatorPreferenceFragment fragment = (CarLocatorPreferenceFragment) target;
            ((ActivityResult) output).getClass();
            // If the app is still optimized, the dialog is shown again and the permissions refresh
            // is skipped. Only an exempt result reaches refreshMissingPermissionsState.
            if (!fragment.requireContext().getApplicationContext().getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(fragment.requireContext().getPackageName())) {
               fragment.showBatteryOptimizationDialog();
               return;
            }

            fragment.refreshMissingPermissionsState();
            return;
         }
         case 10: {
            MainActivity activity = (MainActivity) target;
            ActivityResult activityResult = (ActivityResult) output;
            // getClass() on a null result throws NullPointerException, so a null output fails
            // before the PowerManager check.
            activityResult.getClass();
            boolean ignoringBatteryOptimizations = activity.getApplicationContext()
                  .getSystemService(PowerManager.class)
                  .isIgnoringBatteryOptimizations(activity.getPackageName());
            if (!ignoringBatteryOptimizations) {
               activity.showBatteryOptimizationDialog();
            }

            // Tracked on both outcomes, after the dialog was shown if the app is still optimized.
            TrackHelper.INSTANCE.batteryOptimizationBatterySettingsResult(ignoringBatteryOptimizations);
            return;
         }
         default:
            throw new IllegalArgumentException("Unknown kind " + this.kind);
      }
   }
}

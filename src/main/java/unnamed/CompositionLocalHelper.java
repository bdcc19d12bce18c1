/*
 * Reads the window state from a composition local, falling back to Analytics.forView on a View
 * read from another composition local when nothing was provided.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class CompositionLocalHelper {
   public static final FunctionBackedFlow localProvider;

   static {
      LocalDefaults factory = new LocalDefaults(6);
      localProvider = new FunctionBackedFlow(factory);
   }

   public static ViewWindowState currentWindowInfo(UiComposer composer) {
      ViewWindowState windowState = (ViewWindowState) composer.consume(localProvider);
      // Each branch opens its own group key so the composer tells the two paths apart; both close
      // at the shared endGroup.
      if (windowState == null) {
         composer.startGroup(1260197608);
         windowState = Analytics.forView((View) composer.consume(AndroidCompositionLocals_androidKt.f));
      } else {
         composer.startGroup(1260196492);
      }

      composer.endGroup(false);
      return windowState;
   }
}

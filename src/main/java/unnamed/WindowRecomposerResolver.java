/*
 * Looks up a ViewTreeOwner for the current composition in three tiers and returns null when none
 * is found. Each branch opens and closes its own replace group with a distinct key, so the
 * composer records which path ran.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/**
 * Resolves the ViewTreeOwner from the composition local, then from the current view,
 * and finally by walking the context wrapper chain.
 */
public abstract class WindowRecomposerResolver {

    /**
     * Read first; the null check below covers both an absent provider and a null value.
     */
    public static final ProvidableLocal RecomposerLocal = new ProvidableLocal(new LocalDefaultFactory(3));

    public static ViewTreeOwner resolveRecomposer(Composer composer) {
        ViewTreeOwner recomposer = (ViewTreeOwner) composer.consume(RecomposerLocal);
        if (recomposer == null) {
            // Each branch uses a distinct group key, so moving between branches across
            // recompositions is recorded as a different group.
            composer.startReplaceGroup(1208426157);
            recomposer = ComposerUtils.findViewTreeOwner((View) composer.consume(AndroidCompositionLocals_androidKt.f));
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(1208423708);
            composer.endGroup(false);
        }

        if (recomposer == null) {
            composer.startReplaceGroup(1208428160);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);

            // Walks base contexts until one is a ViewTreeOwner. A context that is not a
            // ContextWrapper ends the walk with null, so a plain base context gives no owner even
            // if it implements ViewTreeOwner.
            while (true) {
                if (!(context instanceof ContextWrapper)) {
                    context = null;
                    break;
                }

                if (context instanceof ViewTreeOwner) {
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

            ViewTreeOwner findRecomposer = (ViewTreeOwner) context;
            composer.endGroup(false);
            return findRecomposer;
        }

        composer.startReplaceGroup(1208423789);
        composer.endGroup(false);
        return recomposer;
    }
}

/*
 * Composable callback that reads the current step state and takes one of two paths. With no state,
 * it reports a default result through the dismiss callback. Otherwise it renders the step's title
 * and body through Toggle.render, fully visible or at zero depending on the configured mode.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentStepHolder
implements s64 {
    public final Function0 stateProvider;
    public final Function1 onDismiss;
    public final Function0 titleContent;
    public final Function0 bodyContent;
    public final ContentConfig mode;

    public ContentStepHolder(Function0 stateProvider, Function1 onDismiss, ContentConfig mode, Function0 titleContent, Function0 bodyContent) {
        this.stateProvider = stateProvider;
        this.onDismiss = onDismiss;
        this.mode = mode;
        this.titleContent = titleContent;
        this.bodyContent = bodyContent;
    }

    @Override
    public final Object f(Object object, Object object2, Object object3, Object object4) {
        vk1 composer = (vk1)object3;
        ((Number)object4).intValue();
        StepState state = (StepState)this.stateProvider.invoke();
        Function1 function1 = this.onDismiss;
        if (state == null) {
            // No state means nothing to show, so the dismiss callback gets
            // LoginHelper.defaultResult() and nothing is rendered.
            function1.invoke(LoginHelper.defaultResult());
        } else {
            // 1.0f only when lz4.r matches mode against ContentConfigs.VISIBLE; any other mode
            // renders with 0.0f.
            float f = lz4.r(this.mode, ContentConfigs.VISIBLE) ? 1.0f : 0.0f;
            // The content lambda captures the state, both content providers and the dismiss
            // callback.
            Toggle.render(f, eka.N(818897323, new StepContentLambda(state, this.titleContent, this.bodyContent, function1), composer), composer, 48);
        }
        return gma.a;
    }
}

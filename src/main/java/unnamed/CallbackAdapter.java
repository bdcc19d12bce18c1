/*
 * Adapts a no-argument callback into a one-argument function, with kind choosing how the argument
 * is checked and whether the callback runs. Most kinds act and then return the unit instance. Kind
 * 0 returns what CrowdsourceUtils produces, kind 5 returns a new task wrapping the callback
 * without running it, and the default passes on the callback's own result.
 */
package unnamed;

import com.welsaza.android.util.CrowdsourceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Function1 {
  public final int kind;
  public final Function0 callback;

  public CallbackAdapter(int kind, Function0 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object value) {
    int kind = this.kind;
    NoResult unit = NoResult.INSTANCE;
    Function0 callback = this.callback;
    switch (kind) {
      case 0:
        return CrowdsourceUtils.onPhotoRequested((String) value, callback);
      case 1:
        // Kind 1 runs the callback only when the Boolean argument is false; a null argument throws
        // on unboxing.
        if (!((Boolean) value).booleanValue()) {
          callback.invoke();
        }
        return unit;
      case 2:
        {
          SemanticsScope scope = (SemanticsScope) value;
          // The getClass calls here and below act only as null checks, throwing
          // NullPointerException on a null argument.
          scope.getClass();
          IndexedLambda action = new IndexedLambda(8, callback);
          PropertyRef[] properties = SemanticsDelegates.properties;
          scope.set(SemanticsActionKeys.primaryAction, new LabeledAction(null, action));
          return unit;
        }
      case 3:
        ((TriggerEvent) value).getClass();
        callback.invoke();
        return unit;
      case 4:
        SwitchState state = (SwitchState) value;
        state.getClass();
        if (state.isActive()) {
          callback.invoke();
        }
        return unit;
      case 5:
        EffectScope effectScope = (EffectScope) value;
        effectScope.getClass();
        return new RunnableTask(callback, 8);
      case 6:
        {
          CompletionEvent event = (CompletionEvent) value;
          callback.invoke();
          return unit;
        }
      case 7:
        {
          CompletionEvent event = (CompletionEvent) value;
          callback.invoke();
          return unit;
        }
      case 8:
        {
          Throwable error = (Throwable) value;
          callback.invoke();
          return unit;
        }
      // Any kind outside 0 to 8 runs the callback and returns its result.
      default:
        value.getClass();
        return callback.invoke();
    }
  }
}

/*
 * Composable content that captures every argument for Dialogs.launchScreen and replays it on
 * invoke. The composer arrives as the first argument. The two stored ints become the changed and
 * default flags through RecomposeFlags.update.
 */
package unnamed;

public final class ScreenLaunchAction implements ComposableContent
{
	public final String name;
	public final ActionColors colors;
	public final ActionStyle style;
	public final ComposableContent onSuccess;
	public final ComposableContent onFailure;
	public final ComposableContent onCancel;
	public final ComposableContent onError;
	public final boolean isEnabled;
	public final boolean isVisible;
	public final boolean isRetry;
	public final ActionOptions options;
	public final LaunchMode mode;
	public final LaunchListener listener;
	public final LaunchFlags flags;
	/**
	 * Despite the names, retryLimit and timeoutMillis are used only as recompose flag inputs in
	 * invoke.
	 */
	public final int retryLimit;
	public final int timeoutMillis;

	public ScreenLaunchAction(String string, ActionColors colors, ActionStyle style, ComposableContent onSuccess, ComposableContent onFailure, ComposableContent onCancel, ComposableContent onError, boolean enabled, boolean visible, boolean retry, ActionOptions options, LaunchMode mode, LaunchListener listener, LaunchFlags flags, int integer, int integer2)
	{
		name = string;
		this.colors = colors;
		this.style = style;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
		this.onCancel = onCancel;
		this.onError = onError;
		isEnabled = enabled;
		isVisible = visible;
		isRetry = retry;
		this.options = options;
		this.mode = mode;
		this.listener = listener;
		this.flags = flags;
		retryLimit = integer;
		timeoutMillis = integer2;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg)
	{
		UiComposer composer = (UiComposer) composerArg;
		((Integer) changedArg).intValue();
		// The lowest bit is forced on, e.g. 6 becomes 7, before the update.
		int integer = (retryLimit | 0x1);
		int changed = RecomposeFlags.update(integer);
		int integer2 = timeoutMillis;
		int defaults = RecomposeFlags.update(integer2);
		Dialogs.launchScreen(name, colors, style, onSuccess, onFailure, onCancel, onError, isEnabled, isVisible, isRetry, options, mode, listener, flags, composer, changed, defaults);
		return UnitResult.INSTANCE;
	}
}

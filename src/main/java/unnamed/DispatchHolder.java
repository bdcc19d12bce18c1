/*
 * Holds two untyped slots, primary and secondary, plus a kind tag, and reads them as whatever
 * types the called role expects. The roles include loading annotations from protobuf metadata,
 * restyling seek-bar and edit-text widgets, driving action modes, dispatching messaging intents,
 * finishing install-referrer setup, opening a database under locks, and handling Retrofit
 * callbacks. Each constructor fixes the kind and fills the slots for one role. Only the
 * constructor, applyStyleAttributes, onFailure and onResponse branch on kind; every other method
 * simply casts the slots, so calling a method on a holder built for another role fails with
 * ClassCastException. The static serviceClient is shared across all instances and guarded by
 * bindLock.
 */
package unnamed;

import retrofit2.Call;
import com.welsaza.android.cache.UserCache;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.DeadObjectException;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.welsaza.android.App;
import com.welsaza.android.model.ws.AutoUnparkRequest;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.tracking.TrackHub;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Response;

public class DispatchHolder implements Callback3, Request2, AnnotationSource, ConstantSource, InstallReferrerStateListener, ModelFactory, DatabaseDriver, FileEncoder {
    /**
     * Lazily created binder shared by every bindService call; the shown code reads and writes it
     * only while holding bindLock.
     */
    public static ServiceBinder serviceClient;
    /**
     * Attributes read by the kind 1 branch of applyStyleAttributes. Their order matters:
     * getDrawable(0) reads the indeterminate drawable and getDrawable(1) reads the progress
     * drawable.
     */
    public static final int[] progressAttrs;
    /**
     * Monitor that makes the null check and creation of serviceClient one atomic step, so
     * concurrent callers never build two binders.
     */
    public static final Object bindLock;
    /**
     * One instance created at class load and given as secondary to every holder built from a
     * LayoutSpec, so all of them share it.
     */
    public static final MultiPurposeAdapter sharedPool;
    public static final SharedMonitor sharedMonitor;

    /**
     * Fixed at construction. Branching on it happens only in the int constructor and in
     * applyStyleAttributes, onFailure and onResponse; other methods trust the slot types instead.
     */
    public final int kind;

    /**
     * Role-dependent slot. putValue and wrapDrawable fill it lazily when it is null, and buildMap
     * clears it again.
     */
    public Object secondary;

    /**
     * Role-dependent slot; buildMap replaces it with a freshly merged KeyedAttributes.
     */
    public Object primary;
    static {
        progressAttrs = new int[] {
                android.R.attr.indeterminateDrawable,
                android.R.attr.progressDrawable
        };
        bindLock = new Object();
        sharedPool = new MultiPurposeAdapter(22);

        sharedMonitor = new SharedMonitor();
    }

    /**
     * Builds the few kinds that need no outside objects; any kind other than 8, 13 or 17 falls to
     * the default branch.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {

            case 8:
                Map sourceMap = AddressFormats.formats;
                Object companion = AddressFieldSpec.Companion;
                AddressFieldType addressLine1 = AddressFieldType.AddressLine1;

                AddressFieldSpec addressLine1Item = new AddressFieldSpec(addressLine1, true, null);
                AddressFieldType addressLine2 = AddressFieldType.AddressLine2;

                AddressFieldSpec addressLine2Item = new AddressFieldSpec(addressLine2, false, null);
                AddressFieldType locality = AddressFieldType.Locality;

                LocalityLabel city = LocalityLabel.City;

                LocalityOverride cityItem = new LocalityOverride(false, city);

                primary = AddressSchema.of("ZZ", ListUtils.listOf(new AddressFieldSpec[]{addressLine1Item, addressLine2Item, new AddressFieldSpec(locality, true, cityItem)}));
                Map sourceMap1 = AddressFormats.formats;
                // Sized from the source map's size so the map is ready for every entry;
                // LinkedHashMap keeps the source's iteration order.
                int capacity = JsonMaps.mapCapacity(sourceMap1.size());
                Map map = new LinkedHashMap<>(capacity);
                for (Map.Entry entry : (Set<Map.Entry>) sourceMap1.entrySet()) {
                    map.put(entry.getKey(), AddressSchema.of((String) entry.getKey(), ((CountryFormat) entry.getValue()).fields()));
                }
                secondary = map;
                break;
            case 13:

                // Kind 13 captures the calling thread's Choreographer and Looper.
                // Choreographer.getInstance throws on a thread without a Looper, and
                // Looper.myLooper returns null there.
                primary = Choreographer.getInstance();
                secondary = Looper.myLooper();
                break;
            case 17:

                // Kind 17 holds two separate Rect instances, so code using them can fill each one
                // independently.
                primary = new Rect();
                secondary = new Rect();
                break;

            default:
                // Every remaining kind starts in the DEFAULT state with a new Toggle in secondary.
                StateKey state = StateKey.DEFAULT;

                secondary = Toggle.create();
                primary = state;
                break;
        }
    }

    /**
     * Sends the intent through the shared binder. When fromFlag is set, it sends either wakefully
     * or plainly and returns an already-finished task holding -1, without waiting for delivery.
     * Otherwise it returns the send task, continued on a new single-purpose TaskExecutor with a
     * ResultContinuation.
     */
    public static Task bindService(final Context context, final Intent intent, final boolean fromFlag) {
        // Level 3 is Log.DEBUG, so this line is written only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        final ServiceBinder client;
        // The binder is copied into a local inside the lock so the send below runs outside the
        // lock and does not block other callers.
        synchronized (DispatchHolder.bindLock) {
            if (DispatchHolder.serviceClient == null) {
                DispatchHolder.serviceClient = new ServiceBinder(context);
            }
            client = DispatchHolder.serviceClient;
        }
        if (fromFlag) {
            // A wakeful send is used only when the context holds the wake-lock permission; without
            // it the intent is still delivered with a plain send.
            if (StateHolder.getInstance().hasWakeLockPermission(context)) {
                BundleUtils.sendWakeful(context, client, intent);
            }
            else {
                client.send(intent);
            }
            // The caller learns nothing about delivery on this path; -1 is returned at once.
            return Tasks.forResult(-1);
        }
        return client.send(intent).continueWith(new TaskExecutor(1), new ResultContinuation(8));
    }

    /**
     * Decodes through ImageDecoder, with a listener that applies the requested width, height and
     * options. Only an AnimatedImageDrawable becomes a resource; any other drawable is passed to
     * DrawableErrors.unexpectedDrawable, after which the method returns null.
     */
    public static AnimatedDrawableResource decodeAnimated(final ImageDecoder.Source source, final int width, final int height, final ResourceOptions strategy) throws IOException {
        final Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeSizeListener(width, height, strategy));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, 0);
        }
        DrawableErrors.unexpectedDrawable(drawable, "Received unexpected drawable type for animated image, failing: ");
        return null;
    }

    /**
     * getClass() on each argument throws NullPointerException on null. The actual work is
     * delegated to the kind 15 holder kept in secondary, which every list loader below reaches
     * through this method.
     */
    public ResolvedAnnotation toAnnotation(final AnnotationProto annotation, final ProtoStrings resolver) {
        annotation.getClass();
        resolver.getClass();
        return ((DispatchHolder) this.secondary).loadAnnotation(annotation, resolver);
    }

    /**
     * Kind 1 restyles an AbsSeekBar. Every other kind treats primary as an EditText, reads its
     * enabled flag and hands it to setEnabledState.
     */
    public void applyStyleAttributes(final AttributeSet attrs, final int defStyleAttr) {
        switch (this.kind) {
            default:
                boolean enabled;
                // Fallback used when the attribute at index 14 is absent, so the feature stays
                // enabled unless the style turns it off.
                boolean enabled2 = true;
                final TypedArray array = ((EditText) this.primary).getContext().obtainStyledAttributes(attrs, StyleableAttrs.editTextAttrs, defStyleAttr, 0);
                try {
                    if (array.hasValue(14)) {
                        enabled = array.getBoolean(14, true);
                    }
                    else {
                        enabled = enabled2;
                    }
                }
                finally {
                    // Recycling in finally returns the TypedArray even if reading the attribute
                    // throws.
                    array.recycle();
                }
                this.setEnabledState(enabled);
                return;

            case 1:

                final AbsSeekBar seekBar = (AbsSeekBar) this.primary;
                final StyledAttrs wrapper = StyledAttrs.obtain(seekBar.getContext(), attrs, DispatchHolder.progressAttrs, defStyleAttr);
                final Drawable drawable2 = wrapper.getDrawable(0);
                if (drawable2 != null) {
                    Drawable indeterminateDrawable;
                    // An AnimationDrawable is rebuilt frame by frame so each bitmap frame goes
                    // through wrapDrawable with clipping on. Durations and the one-shot flag are
                    // copied. Level 10000 is the maximum Drawable level, so each clipped frame and
                    // the whole animation draw at full width.
                    if (drawable2 instanceof AnimationDrawable) {
                        final AnimationDrawable animation = (AnimationDrawable) drawable2;
                        final int n = animation.getNumberOfFrames();
                        final AnimationDrawable drawable3 = new AnimationDrawable();
                        drawable3.setOneShot(animation.isOneShot());
                        for (int i = 0; i < n; ++i) {
                            final Drawable wrapDrawable = this.wrapDrawable(animation.getFrame(i), true);
                            wrapDrawable.setLevel(10000);
                            drawable3.addFrame(wrapDrawable, animation.getDuration(i));
                        }
                        drawable3.setLevel(10000);
                        indeterminateDrawable = drawable3;
                    }
                    else {
                        // Indeterminate drawables that are not animations are applied unchanged.
                        indeterminateDrawable = drawable2;
                    }
                    seekBar.setIndeterminateDrawable(indeterminateDrawable);
                }
                final Drawable progressDrawable = wrapper.getDrawable(1);
                if (progressDrawable != null) {
                    // The top-level progress drawable is wrapped without clipping. Inside a
                    // LayerDrawable, wrapDrawable still clips the layers whose ids are progress or
                    // secondaryProgress.
                    seekBar.setProgressDrawable(this.wrapDrawable(progressDrawable, false));
                }
                // Recycled only after both indexes have been read, because the drawables are
                // fetched from this wrapper.
                wrapper.recycle();
        }
    }

    /**
     * A null connection stays null. A connection that is already a WrappedInputConnection is
     * returned as is, so repeated calls never stack wrappers. Any other connection is wrapped with
     * the EditText held by the inner WrapperHolder. The final cast holds because only those cases
     * reach it.
     */
    public WrappedInputConnection wrapInputConnection(InputConnection inputConnection, final EditorInfo editorInfo) {
        final MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.secondary;
        if (inputConnection == null) {
            multiTypeHolder.getClass();
            inputConnection = null;
        }
        else {
            final WrapperHolder wrapper = (WrapperHolder) multiTypeHolder.delegate;
            wrapper.getClass();
            if (!(inputConnection instanceof WrappedInputConnection)) {
                inputConnection = (InputConnection) new WrappedInputConnection((EditText) wrapper.primary, inputConnection, editorInfo);
            }
        }
        return (WrappedInputConnection) inputConnection;
    }

    /**
     * Tells the client callback first, using the wrapped mode for the option. It then tears down
     * the UI: it cancels a pending popup show, fades the action-mode view out, clears actionMode,
     * requests new insets and refreshes the back callback.
     */
    public void finishActionMode(final MenuOption option) {
        final DelegateState helper = (DelegateState) this.primary;
        ((ActionMode.Callback) helper.callback).onDestroyActionMode(helper.wrapMode(option));
        final CompatDelegate bar = (CompatDelegate) this.secondary;
        if (bar.actionModePopup != null) {
            bar.window.getDecorView().removeCallbacks(bar.showPopupRunnable);
        }
        if (bar.actionModeView != null) {
            final ViewAnimator running = bar.fadeAnimation;
            // A fade still running is cancelled before a new one starts, so two animators never
            // drive the same view's alpha.
            if (running != null) {
                running.cancel();
            }
            final ViewAnimator fade = ViewCompatHelper.animate(bar.actionModeView);
            fade.alpha(0.0f);
            (bar.fadeAnimation = fade).setListener(new ActionModeAnimListener(this, 2));
        }
        // Cleared before the inset request and refreshBackCallback, so both see that no action
        // mode is active.
        bar.actionMode = null;
        final ViewGroup subDecor = bar.subDecor;
        final WeakHashMap tags = ViewCompatHelper.tagMap;
        ViewInsets.requestApplyInsets((View) subDecor);
        bar.refreshBackCallback();
    }

    /**
     * Requests new insets, then forwards to the client callback with a wrapped mode and a wrapped
     * menu. Wrappers are cached in menuCache keyed by the framework menu, so repeated prepares of
     * the same menu reuse one MenuWrapper instead of creating a new one each time.
     */
    public boolean prepareActionMode(final MenuOption key, final Menu menu) {
        final ViewGroup subDecor = ((CompatDelegate) this.secondary).subDecor;
        final WeakHashMap tags = ViewCompatHelper.tagMap;
        ViewInsets.requestApplyInsets((View) subDecor);
        final DelegateState helper = (DelegateState) this.primary;
        final ActionMode.Callback callback = (ActionMode.Callback) helper.callback;
        final ModeWrapper mode = helper.wrapMode(key);
        final SimpleMap menuCache = (SimpleMap) helper.menuCache;
        Menu wrapper;
        if ((wrapper = (Menu) menuCache.get(menu)) == null) {
            wrapper = new MenuWrapper((Context) helper.context, (CompatMenu) menu);
            menuCache.put(menu, wrapper);
        }
        return callback.onPrepareActionMode(mode, wrapper);
    }

    /**
     * Moves a base64 payload from "gcm.rawData64" into a byte-array extra "rawData" (flag 0 is
     * Base64.DEFAULT) and removes the text form. It then picks a path. On Android O or later, with
     * a target SDK of at least 26 and no foreground flag, it binds directly. For example, target
     * 28 on an O device with flags 0 calls bindService(context, intent, false). Any other case
     * starts the service on the executor and continues with BindFallbackContinuation, which
     * receives fromFlag.
     */
    public Task handleIntent(final Intent intent) {
        final String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        final Context context = (Context) this.primary;
        TaskExecutor handler = (TaskExecutor) this.secondary;
        boolean bindDirectly = PlatformVersion.isAtLeastO() && context.getApplicationInfo().targetSdkVersion >= 26;
        // Intent.FLAG_RECEIVER_FOREGROUND
        final boolean fromFlag = (intent.getFlags() & 0x10000000) != 0x0;
        // The branch amounts to bindDirectly = bindDirectly && !fromFlag, so the direct path
        // always passes fromFlag as false.
        if (bindDirectly && !fromFlag) {
            bindDirectly = true;
        } else {
            bindDirectly = false;
        }
        if (bindDirectly) {
            return bindService(context, intent, fromFlag);
        }
        return Tasks.call(handler, new StartServiceCallable(0, context, intent)).continueWithTask(handler, new BindFallbackContinuation(context, intent, fromFlag));
    }

    /**
     * Turns one serialized argument into a constant according to its declared type; node is the
     * expected type. A null type, or a type no case handles, ends in an IllegalStateException that
     * names the actual and the expected type. Must run on a kind 15 holder, because ARRAY and
     * ANNOTATION read primary and secondary through loadAnnotation.
     */
    public ConstValue resolveArgument(final TypeRef node, final ArgumentValue argument, final ProtoStrings resolver) {
        argument.getClass();
        resolver.getClass();
        // The unsigned flag affects only LONG, INT, SHORT and BYTE; CHAR, BOOLEAN and the floating
        // types ignore it.
        final boolean isUnsigned = ArgumentFlags.IS_UNSIGNED.get(argument.flags);
        final ArgumentType type = argument.type;
        if (type != null) {
            switch (type) {
                // Each element is resolved recursively against the module's default type rather
                // than an element type of node; the collected list is then tagged with node.
                case ARRAY: {
                    final Iterable values = argument.arrayElements;
                    values.getClass();
                    final ArrayList list = new ArrayList<>(Iterables.sizeOrDefault(values, 10));
                    for (final ArgumentValue element : (Iterable<ArgumentValue>) values) {
                        final ViewContext elementType = ((ModuleContext) this.primary).types().defaultType();
                        element.getClass();
                        list.add(this.resolveArgument(elementType, element, resolver));
                    }
                    return new TypedArrayConstant(list, node);
                }
                // A nested annotation is loaded with the same string table, so it resolves classes
                // through this holder's module and state.
                case ANNOTATION: {
                    final AnnotationProto annotation = argument.annotation;
                    annotation.getClass();
                    final ResolvedAnnotation resolved = this.loadAnnotation(annotation, resolver);
                    return new AnnotationConstant((Object) resolved);
                }
                case ENUM: {
                    // Both the enum class and the entry name are looked up in the string table
                    // through ids; the entry name comes from enumValueId.
                    final ClassRef classRef = ClassIds.resolve(resolver, argument.classId);
                    final Identifier entryName = Identifier.of(resolver.getString(argument.enumValueId));
                    return new EnumConstant(classRef, entryName);
                }
                case CLASS: {
                    // Keeps arrayDimensions, so a class literal for an array type carries its
                    // nesting depth.
                    return new ClassLiteral(ClassIds.resolve(resolver, argument.classId), argument.arrayDimensions);
                }
                case STRING: {
                    return new QuotedString(resolver.getString(argument.stringValue));
                }
                case BOOLEAN: {
                    // Booleans are stored in intValue: 0 gives false and any other value gives
                    // true, so 2 also reads as true.
                    final Boolean flag = argument.intValue != 0L;
                    return new PrimitiveConstant(flag);
                }
                case DOUBLE: {
                    return new PrimitiveConstant(argument.doubleValue);
                }
                case FLOAT: {
                    return new PrimitiveConstant(argument.floatValue);
                }
                case LONG: {
                    final long longValue = argument.intValue;
                    if (isUnsigned) {
                        return new UnsignedConstant(longValue);
                    }
                    return new LongLiteralExpression(longValue);
                }
                case INT: {
                    // intValue is a long, and the cast keeps its low 32 bits. For example,
                    // 4294967295 becomes -1 unless the unsigned branch wraps it.
                    final int intValue = (int) argument.intValue;
                    if (isUnsigned) {
                        return new UnsignedConstant(intValue);
                    }
                    return new IntConstant(intValue);
                }
                case SHORT: {
                    // Keeps the low 16 bits; 65535 becomes -1 as a short.
                    final short shortValue = (short) (int) argument.intValue;
                    if (isUnsigned) {
                        return new UnsignedConstant(shortValue);
                    }
                    return new ShortConstant(shortValue);
                }
                case CHAR: {
                    // The char takes the low 16 bits of intValue; 65 becomes 'A'.
                    final Character c = (char) (int) argument.intValue;
                    return new CharConstant(c);
                }
                case BYTE: {
                    // Keeps the low 8 bits; 255 becomes (byte) -1, so the unsigned flag is what
                    // tells 255 apart from -1.
                    final byte byteValue = (byte) (int) argument.intValue;
                    if (isUnsigned) {
                        return new UnsignedConstant(byteValue);
                    }
                    return new ByteConstant(byteValue);
                }
                default:
                    break;
            }
        }
        final String message = ("Unsupported annotation argument type: " + argument.type + " (expected " + node + ")").toString();
        throw new IllegalStateException(message);
    }

    /**
     * Stages a value in a lazily created IdentityHashMap of capacity 1. Keys are compared by
     * reference, so two distinct but equal keys are kept as separate entries. Staged values reach
     * primary only when buildMap runs.
     */
    public void putValue(final AttributeKey key, final Object o) {
        if (((IdentityHashMap) this.secondary) == null) {
            this.secondary = new IdentityHashMap<>(1);
        }
        ((IdentityHashMap) secondary).put(key, o);
    }

    /**
     * Does nothing when the flag already matches. On a change it first detaches initCallback from
     * the registry, whichever direction the change goes, then stores the flag. Only when enabling
     * does it push the registry's current load state into the view.
     */
    public void setEnabledState(final boolean b) {
        final EmojiWatcherState state = (EmojiWatcherState) ((WrapperHolder) ((MultiTypeHolder) this.secondary).delegate).secondary;
        if (state.enabled != b) {
            if (state.initCallback != null) {
                final EmojiRegistry registry = EmojiRegistry.get();
                final LoadCallback callback = state.initCallback;
                registry.getClass();
                Checks.requireNonNull(callback, "initCallback cannot be null");
                final ReentrantReadWriteLock lock = registry.lock;
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    registry.callbacks.remove(callback);
                }
                finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }
            state.enabled = b;
            if (b) {
                EmojiWatcherState.updateState(state.view, EmojiRegistry.get().getLoadState());
            }
        }
    }

    /**
     * Recursively rebuilds a drawable so that bitmaps become rounded, tiled shapes. When b is true
     * the shape is wrapped in a ClipDrawable, whose level then controls how much of it shows.
     * Drawables that are neither LayerDrawable nor BitmapDrawable are returned unchanged.
     */
    public Drawable wrapDrawable(final Drawable drawable, final boolean b) {
        if (drawable instanceof LayerDrawable) {
            final LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final int numberOfLayers = layerDrawable.getNumberOfLayers();
            final Drawable[] array = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; ++i) {
                final int id = layerDrawable.getId(i);
                boolean b2;
                // Only the progress and secondaryProgress layers are clipped. For example, a
                // background, secondaryProgress, progress stack yields an unclipped background and
                // two clipped layers.
                if (id == android.R.id.progress || id == android.R.id.secondaryProgress) {
                    b2 = true;
                }
                else {
                    b2 = false;
                }
                array[i] = this.wrapDrawable(layerDrawable.getDrawable(i), b2);
            }
            final LayerDrawable layerDrawable2 = new LayerDrawable(array);
            // The LayerDrawable constructor takes only the drawables, so each layer's id, gravity,
            // size and four-side plus start/end insets are copied over separately.
            for (int j = 0; j < numberOfLayers; ++j) {
                layerDrawable2.setId(j, layerDrawable.getId(j));
                layerDrawable2.setLayerGravity(j, layerDrawable.getLayerGravity(j));
                layerDrawable2.setLayerWidth(j, layerDrawable.getLayerWidth(j));
                layerDrawable2.setLayerHeight(j, layerDrawable.getLayerHeight(j));
                layerDrawable2.setLayerInsetLeft(j, layerDrawable.getLayerInsetLeft(j));
                layerDrawable2.setLayerInsetRight(j, layerDrawable.getLayerInsetRight(j));
                layerDrawable2.setLayerInsetTop(j, layerDrawable.getLayerInsetTop(j));
                layerDrawable2.setLayerInsetBottom(j, layerDrawable.getLayerInsetBottom(j));
                layerDrawable2.setLayerInsetStart(j, layerDrawable.getLayerInsetStart(j));
                layerDrawable2.setLayerInsetEnd(j, layerDrawable.getLayerInsetEnd(j));
            }
            return (Drawable) layerDrawable2;
        }
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap that passes through is remembered; later calls leave secondary
            // unchanged.
            if (((Bitmap) this.secondary) == null) {
                this.secondary = bitmap;
            }
            // The eight values are x/y radius pairs for the four corners, giving a radius of 5 on
            // every corner; no inner rectangle is used.
            final RoundRectShape roundRectShape = new RoundRectShape(new float[] { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f }, null, null);
            final ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            final Shader.TileMode repeat = Shader.TileMode.REPEAT;
            final Shader.TileMode clamp = Shader.TileMode.CLAMP;
            // The shader tiles the bitmap horizontally and stretches its edge pixels vertically,
            // so the pattern repeats along the bar's length.
            final BitmapShader shader = new BitmapShader(bitmap, repeat, clamp);
            shapeDrawable.getPaint().setShader(shader);
            // The color filter is copied so any tint applied to the original bitmap drawable still
            // shows.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            Drawable drawable2;
            if (b) {
                // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so the
                // visible part grows from the left edge as the level rises.
                drawable2 = new ClipDrawable(shapeDrawable, 3, 1);
            }
            else {
                drawable2 = shapeDrawable;
            }
            return drawable2;
        }
        return drawable;
    }

    @Override
    public MainViewModel create(final Class clazz, final ModelExtras extras) {
        extras.getClass();
        final ComponentBuilder builder = (ComponentBuilder) ((BuilderProvider) this.primary).get();
        final Application application = Helpers.requireApplication(extras);
        builder.getClass();
        builder.application = application;
        builder.state = (ModelState) this.secondary;
        Toggle.requireSet(ModelState.class, builder.state);
        final AppComponent component = builder.component;
        final Application builtApplication = builder.application;
        final ModelState state = builder.state;
        return new MainViewModel((PrimaryRepository) ((ScopedProvider) component.repositoryProvider).get(), state, (SecondaryRepository) ((ScopedProvider) component.dependencyProvider).get(), builtApplication);
    }

    @Override
    public Object loadValue(final ContainerRef container, final PropertyProto property, final TypeRef type) {
        property.getClass();
        return null;
    }

    @Override
    public List loadList(final ContainerRef container, final EntryProto entry) {
        container.getClass();
        Object annotations = ((List) entry.getExtension(((AnnotationExtensions) this.primary).entryAnnotations));
        if (annotations == null) {
            annotations = EmptyListHolder.INSTANCE;
        }
        final Iterable iterable = (Iterable) annotations;
        final ArrayList list = new ArrayList<>(Iterables.sizeOrDefault(iterable, 10));
        for (final AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            list.add(this.toAnnotation(annotation, (ProtoStrings) container.strings));
        }
        return list;
    }

    @Override
    public void onInstallReferrerSetupFinished(final int n) {
        final ReferrerClientHandle client = (ReferrerClientHandle) this.secondary;
        final App app = (App) this.primary;
        final PreferenceDelegate retries = app.referrerRetries;
        final PreferenceDelegate done = app.referrerDone;
        if (n != -1) {
            if (n == 0) {
                try {
                    TrackHub.INSTANCE.installReferrer(client.getReferrer());
                }
                catch (DeadObjectException ex) {
                    if (client.isReady()) {
                        client.endConnection();
                    }
                    return;
                }
                done.setValue(app, App.delegatedProperties[0], true);
            }
            else if (n == 1) {
                final PropertyRef[] properties = App.delegatedProperties;
                // Each unavailable result adds one to the stored count. On the fourth one the
                // count is 4, which is greater than 3, so a null referrer is reported and done is
                // set.
                retries.setValue(app, properties[1], ((Number) retries.getValue(app, properties[1])).intValue() + 1);
                if (((Number) retries.getValue(app, properties[1])).intValue() > 3) {
                    TrackHub.INSTANCE.installReferrer(null);
                    done.setValue(app, properties[0], true);
                }
            }
            else if (n == 2) {
                TrackHub.INSTANCE.installReferrer(null);
                done.setValue(app, App.delegatedProperties[0], true);
            }
            else if (n == 3) {
                TrackHelper.INSTANCE.error(new RuntimeException("Install referrer developer error"));
            }
            // Every code other than -1 ends the connection, if it is still ready, once handled.
            if (client.isReady()) {
                client.endConnection();
            }
        }
        else if (++app.referrerAttempts < 3) {
            client.startConnection(this);
        }
    }

    @Override
    public List loadEmptyList(final ContainerRef container, final ProtoMessage message, final int n) {
        final AnnotationExtensions annotations = (AnnotationExtensions) this.primary;
        message.getClass();
        if (n == 0) {
            throw null;
        }
        if (message instanceof FunctionProto) {
            annotations.getClass();
        }
        else {
            if (!(message instanceof PropertyProto)) {
                ProtoErrors.unknownMessage(message, "Unknown message: ");
                return null;
            }
            final int ordinal = CallableKinds.ordinal(n);
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw new IllegalStateException("Unsupported callable kind with property proto for receiver annotations: "
                        .concat(n != 1
                        ? n != 2 ? n != 3 ? n != 4 ? "null" : "PROPERTY_SETTER" : "PROPERTY_GETTER" : "PROPERTY"
                        : "FUNCTION").toString());
            }
            annotations.getClass();
        }
        return new ArrayList<>(Iterables.sizeOrDefault(EmptyListHolder.INSTANCE, 10));
    }

    @Override
    public List loadFieldList(final ContainerRef container, final ProtoMessage message, final int n, final int n2, final ValueParameterProto parameter) {
        message.getClass();
        if (n == 0) {
            throw null;
        }
        parameter.getClass();
        Object annotations = ((List) parameter.getExtension(((AnnotationExtensions) this.primary).parameterAnnotations));
        if (annotations == null) {
            annotations = EmptyListHolder.INSTANCE;
        }
        final Iterable iterable = (Iterable) annotations;
        final ArrayList list = new ArrayList<>(Iterables.sizeOrDefault(iterable, 10));
        for (final AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            list.add(this.toAnnotation(annotation, (ProtoStrings) container.strings));
        }
        return list;
    }

    @Override
    public List loadOrDefaultList(final ContainerRef container, final ProtoMessage message, final int n, final int n2, final ValueParameterProto parameter) {
        message.getClass();
        if (n == 0) {
            throw null;
        }
        List list;
        if (parameter != null) {
            list = this.loadFieldList(container, message, n, n2, parameter);
        }
        else {
            list = null;
        }
        if (list == null) {
            list = EmptyListHolder.INSTANCE;
        }
        return list;
    }

    @Override
    public List loadNoneList(final ContainerRef container, final PropertyProto property) {
        property.getClass();
        ((AnnotationExtensions) this.primary).getClass();
        return new ArrayList<>(Iterables.sizeOrDefault(EmptyListHolder.INSTANCE, 10));
    }

    @Override
    public ArrayList loadTypedList(final TypeProto typeProto, final ProtoStrings strings) {
        typeProto.getClass();
        strings.getClass();
        List annotations;
        if ((annotations = (List) typeProto.getExtension(((AnnotationExtensions) this.primary).typeAnnotations)) == null) {
            annotations = EmptyListHolder.INSTANCE;
        }
        final Iterable iterable = annotations;
        final ArrayList list = new ArrayList<>(Iterables.sizeOrDefault(iterable, 10));
        for (final AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            list.add(this.toAnnotation(annotation, strings));
        }
        return list;
    }

    @Override
    public DatabaseConnection openDatabase(String s) {
        try {
            s.getClass();
            final DbUtil dbUtil = (DbUtil) this.secondary;
            // ":memory:" names an in-memory database and is left as is; any other name is resolved
            // to its absolute file path.
            if (!s.equals(":memory:")) {
                s = dbUtil.config.context.getDatabasePath(s).getAbsolutePath();
                s.getClass();
            }
            // The process lock is requested only while the database is neither configured nor
            // initializing, and never for ":memory:".
            final DatabaseFileLock fileLock = new DatabaseFileLock(s, !dbUtil.configured && !dbUtil.initializing && !s.equals(":memory:"));
            final ReentrantLock threadLock = fileLock.threadLock;
            // Held across the whole open and released in the outer finally, even when acquiring
            // the process lock or opening fails.
            threadLock.lock();
            final DelegatingHolder processLock = fileLock.processLock;
            try {
                if (processLock != null) {
                    try {
                        processLock.acquire();
                    }
                    catch (Throwable t) {
                        throw new IllegalStateException("Unable to open database '" + s
                                + "'. Was a proper path / name used in Room's database builder?", t);
                    }
                }
                final DatabaseConnection connection;
                try {
                    // initializing is true only while DbUtil.initialize runs, so an open attempted
                    // from inside initialization throws here instead of initializing twice.
                    if (dbUtil.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    connection = ((DatabaseDriver) this.primary).openDatabase(s);
                    if (!dbUtil.configured) {
                        try {
                            dbUtil.initializing = true;
                            DbUtil.initialize(dbUtil, connection);
                        }
                        finally {
                            // Reset in finally so a failed initialization does not make every
                            // later open look recursive.
                            dbUtil.initializing = false;
                        }
                    }
                    else {
                        if (dbUtil.config.journalMode == JournalModeType.WRITE_AHEAD_LOGGING) {
                            // WAL databases use synchronous NORMAL; every other journal mode gets
                            // FULL.
                            Helpers.execSql(connection, "PRAGMA synchronous = NORMAL");
                        }
                        else {
                            Helpers.execSql(connection, "PRAGMA synchronous = FULL");
                        }
                        DbUtil.applyPragmas(connection);
                        dbUtil.callbacks.onOpen(connection);
                    }
                }
                catch (Throwable t) {
                    // On failure the process lock's channel is closed and nulled before
                    // rethrowing, so the file lock is not left held.
                    if (processLock != null) {
                        final AbstractInterruptibleChannel channel = (FileChannel) processLock.channel;
                        if (channel != null) {
                            try {
                                channel.close();
                            }
                            finally {
                                processLock.channel = null;
                            }
                        }
                    }
                    throw t;
                }
                // On success the channel is closed the same way. The process lock guards only the
                // open and initialization, not the connection's later use.
                if (processLock != null) {
                    final AbstractInterruptibleChannel channel = (FileChannel) processLock.channel;
                    if (channel != null) {
                        try {
                            channel.close();
                        }
                        finally {
                            processLock.channel = null;
                        }
                    }
                }
                return connection;
            }
            finally {
                threadLock.unlock();
            }
        }
        catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void dispatchEvents(final Set set) {
        final ListenerRegistry registry = (ListenerRegistry) this.secondary;
        final String s = (String) this.primary;
        final ConcurrentHashMap listeners = registry.listeners;
        if (!s.isEmpty() && listeners.containsKey(s) && listeners.get(s) != null && ((String) s).equals("fiam")) {
            if (set != null) {
                if (!set.isEmpty()) {
                    ((SetListener) listeners.get(s)).onEvents(set);
                }
            }
        }
    }

    @Override
    public boolean encodeToFile(final Object o, final File file, final ResourceOptions options) {
        final DrawableResource resource = (DrawableResource) o;
        final BitmapFileEncoder encoder = (BitmapFileEncoder) this.secondary;
        return encoder.encodeToFile(new BitmapHolder((BitmapCache) this.primary, ((BitmapDrawable) resource.get()).getBitmap()), file, options);
    }

    @Override
    public int getEncodeStrategy(final ResourceOptions options) {
        return 2;
    }

    /**
     * Merges the staged putValue entries into a new KeyedAttributes. Existing entries are copied
     * only where no staged key matches, so staged values win. For example, existing {a:1, b:2}
     * with staged b=3 gives {a:1, b:3}. Secondary is then cleared so later putValue calls start a
     * new map. With nothing staged, primary is returned unchanged.
     */
    public KeyedAttributes buildMap() {
        if (((IdentityHashMap) this.secondary) != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) ((KeyedAttributes) this.primary).data.entrySet()) {
                if (!((IdentityHashMap) secondary).containsKey(entry.getKey())) {
                    ((IdentityHashMap) secondary).put((AttributeKey) entry.getKey(), entry.getValue());
                }
            }
            this.primary = new KeyedAttributes((IdentityHashMap) secondary);
            this.secondary = null;
        }
        return (KeyedAttributes) this.primary;
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        final int kind = this.kind;
        call.getClass();
        t.getClass();
        switch (kind) {
            case 6:
                ((SwitchingThunk) this.secondary).invoke();
                break;
            default:
                if (!call.isCanceled()) {
                    final String parkWorkerTag = AutoParkScheduler.PARK_WORKER_TAG;
                    AutoParkScheduler.scheduleRetryUnpark((BluetoothParkService) this.secondary, (AutoUnparkRequest) this.primary);
                }
                break;
        }
    }

    @Override
    public void onResponse(final Call call, final retrofit2.Response apiResponse) {
        switch (this.kind) {

            case 6: {
                call.getClass();
                apiResponse.getClass();
                if (apiResponse.raw.B) {
                    final ResultHandler handler = (ResultHandler) this.primary;
                    final Object body = apiResponse.body;
                    body.getClass();
                    handler.invoke(body);
                    break;
                } else {
                    ((SwitchingThunk) this.secondary).invoke();
                    break;
                }
            }

            default: {
                final BluetoothParkService bluetoothParkService = (BluetoothParkService) this.secondary;
                final AutoUnparkRequest autoUnparkRequest = (AutoUnparkRequest) this.primary;
                call.getClass();
                apiResponse.getClass();
                final Response raw = apiResponse.raw;
                // When raw.B is set, it logs the provider, clears the cached user through
                // update(null), and broadcasts "broadcast_auto_unparked" with the service as
                // context.
                if (raw.B) {
                    final ArrayList logEntries = LogTags.entries;
                    LogTags.log("AutoParkHelper", "Auto unpark request (" + autoUnparkRequest.getProvider() + ") successful");
                    final String parkWorkerTag = AutoParkScheduler.PARK_WORKER_TAG;
                    UserCache.current.update(null);
                    FilterCallback.getInstance(bluetoothParkService).sendBroadcast(new Intent("broadcast_auto_unparked"));
                    break;
                }
                final ArrayList logEntries2 = LogTags.entries;
                // Otherwise it logs raw.d with the provider and schedules a retry, as a
                // non-cancelled failure does.
                LogTags.log("AutoParkHelper", "Auto park request (" + autoUnparkRequest.getProvider() + ") error: " + raw.d);
                final String parkWorkerTag2 = AutoParkScheduler.PARK_WORKER_TAG;
                AutoParkScheduler.scheduleRetryUnpark(bluetoothParkService, autoUnparkRequest);
                break;
            }
        }
    }

    @Override
    public ArrayList loadSetterList(final TypeParameterProto typeParameter, final ProtoStrings strings) {
        typeParameter.getClass();
        strings.getClass();
        Object annotations = ((List) typeParameter.getExtension(((AnnotationExtensions) this.primary).typeParameterAnnotations));
        if (annotations == null) {
            annotations = EmptyListHolder.INSTANCE;
        }
        final Iterable iterable = (Iterable) annotations;
        final ArrayList list = new ArrayList<>(Iterables.sizeOrDefault(iterable, 10));
        for (final AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            list.add(this.toAnnotation(annotation, strings));
        }
        return list;
    }

    @Override
    public List loadDelegateList(final ContainerRef container, final PropertyProto property) {
        property.getClass();
        ((AnnotationExtensions) this.primary).getClass();
        return new ArrayList<>(Iterables.sizeOrDefault(EmptyListHolder.INSTANCE, 10));
    }

    @Override
    public ArrayList loadCompanionList(final ClassContainerRef container) {
        container.getClass();
        Object annotations = ((List) container.classProto.getExtension(((AnnotationExtensions) this.primary).classAnnotations));
        if (annotations == null) {
            annotations = EmptyListHolder.INSTANCE;
        }
        final Iterable iterable = (Iterable) annotations;
        final ArrayList list = new ArrayList<>(Iterables.sizeOrDefault(iterable, 10));
        for (final AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            list.add(this.toAnnotation(annotation, (ProtoStrings) container.strings));
        }
        return list;
    }

    @Override
    public Object loadConstantValue(final ContainerRef container, final PropertyProto property, final TypeRef type) {
        property.getClass();
        final ArgumentValue value = (ArgumentValue) ProtoLookups.extensionOrNull(property, ((AnnotationExtensions) this.primary).constantValue);
        if (value == null) {
            return null;
        }
        return ((DispatchHolder) this.secondary).resolveArgument(type, value, (ProtoStrings) container.strings);
    }

    @Override
    public List loadCallableList(final ContainerRef container, final ProtoMessage message, final int n) {
        final AnnotationExtensions annotations = (AnnotationExtensions) this.primary;
        message.getClass();
        if (n == 0) {
            throw null;
        }
        Iterable iterable;
        if (message instanceof ConstructorProto) {
            iterable = (List) ((ConstructorProto) message).getExtension(annotations.constructorAnnotations);
        }
        else if (message instanceof FunctionProto) {
            iterable = (List) ((FunctionProto) message).getExtension(annotations.functionAnnotations);
        }
        else {
            if (!(message instanceof PropertyProto)) {
                ProtoErrors.unknownMessage(message, "Unknown message: ");
                return null;
            }
            final int ordinal = CallableKinds.ordinal(n);
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Logger2.fail("Unsupported callable kind with property proto");
                        return null;
                    }
                    iterable = (List) ((PropertyProto) message).getExtension(annotations.setterAnnotations);
                }
                else {
                    iterable = (List) ((PropertyProto) message).getExtension(annotations.getterAnnotations);
                }
            }
            else {
                iterable = (List) ((PropertyProto) message).getExtension(annotations.propertyAnnotations);
            }
        }
        if (iterable == null) {
            iterable = EmptyListHolder.INSTANCE;
        }
        final ArrayList list = new ArrayList<>(Iterables.sizeOrDefault(iterable, 10));
        for (final AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            list.add(this.toAnnotation(annotation, (ProtoStrings) container.strings));
        }
        return list;
    }

    /**
     * Resolves the annotation class through the module and state, then builds its named arguments.
     * Arguments are kept only when the proto has some, the descriptor is not an error type, it is
     * an annotation class, and it has exactly one constructor; in every other case the map is
     * empty. The result always carries NO_SOURCE.
     */
    public ResolvedAnnotation loadAnnotation(final AnnotationProto proto, final ProtoStrings strings) {
        proto.getClass();
        strings.getClass();
        final ClassRef classRef = ClassIds.resolve(strings, proto.classId);
        final DescriptorBase descriptor = ProtoLookups.findClass((ModuleContext) this.primary, classRef, (DelegateState) this.secondary);
        Map arguments;
        if (proto.arguments.size() != 0 && !ErrorTypes.isError(descriptor)) {
            final int mode = Descriptors.mode;
            if (Descriptors.isKind(descriptor, DescriptorKind.ANNOTATION_CLASS)) {
                Collection constructors = descriptor.getConstructors();
                constructors.getClass();
                final CallableRef constructor = (ConstructorRef) CollectionUtils.singleOrNull((Iterable) constructors);
                if (constructor != null) {
                    Iterable parameters = constructor.getValueParameters();
                    parameters.getClass();
                    // The capacity never goes below 16, whatever the parameter count.
                    final int mapCapacity = JsonMaps.mapCapacity(Iterables.sizeOrDefault(parameters, 10));
                    int capacity;
                    if (mapCapacity < 16) {
                        capacity = 16;
                    }
                    else {
                        capacity = mapCapacity;
                    }
                    final LinkedHashMap map = new LinkedHashMap<>(capacity);
                    for (final Object parameter : parameters) {
                        map.put(((ValueParameterRef) parameter).getName(), parameter);
                    }
                    final Iterable argumentProtos = proto.arguments;
                    argumentProtos.getClass();
                    final ArrayList list = new ArrayList<>();
                    for (final ArgumentProto argumentProto : (Iterable<ArgumentProto>) argumentProtos) {
                        argumentProto.getClass();
                        // Arguments are matched to constructor parameters by name. For @A(x = 1, y
                        // = "s") where A declares only x, y finds no parameter and is dropped,
                        // while x is resolved against x's type.
                        final ValueRef parameter = (ValueParameterRef) map.get(Identifier.of(strings.getString(argumentProto.nameId)));
                        Object o = null;
                        if (parameter != null) {
                            final Identifier name = Identifier.of(strings.getString(argumentProto.nameId));
                            TypeRef type = parameter.getType();
                            type.getClass();
                            final ArgumentValue value = argumentProto.value;
                            value.getClass();
                            final ConstValue resolved = this.resolveArgument(type, value, strings);
                            if (this.isValidArgument(resolved, type, value)) {
                                o = resolved;
                            }
                            // A value that fails isValidArgument is not dropped. It becomes an
                            // ErrorValue that names the actual and the expected type, so the
                            // argument still appears under its name.
                            if (o == null) {
                                final String message = "Unexpected argument value: actual type " + value.type + " != expected type "
                                        + type;
                                o = new ErrorValue(message);
                            }
                            o = new NamedValue(name, o);
                        }
                        if (o != null) {
                            list.add(o);
                        }
                    }
                    arguments = JsonMaps.toMap(list);
                }
                else {
                    arguments = EmptyMapHolder.INSTANCE;
                }
            }
            else {
                arguments = EmptyMapHolder.INSTANCE;
            }
        }
        else {
            arguments = EmptyMapHolder.INSTANCE;
        }
        final ViewContext defaultType = descriptor.getDefaultType();
        final SourceRef source = SourceElements.NO_SOURCE;
        return new ResolvedAnnotation(defaultType, arguments, source);
    }

    /**
     * Gives three results: null for a null event, a key other than 4 (KEYCODE_BACK) or any action
     * other than 1 (ACTION_UP). On release of the back key it gives TRUE after clicking the
     * listener in secondary with the view in primary, or FALSE when no listener is set.
     */
    public Boolean onBackKey(final KeyEvent keyEvent) {
        if (keyEvent != null) {
            if (keyEvent.getKeyCode() == 4) {
                if (keyEvent.getAction() != 1) {
                    return null;
                }
                final View.OnClickListener onClickListener = (View.OnClickListener) this.secondary;
                if (onClickListener != null) {
                    onClickListener.onClick((ViewGroup) this.primary);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        }
        return null;
    }

    /**
     * Checks that a resolved constant fits its expected type. CLASS arguments pass when the
     * expected classifier is not a DescriptorBase or is the class-literal class. ARRAY arguments
     * are checked element by element. Every other type uses a subtype check of the value's type in
     * the module.
     */
    public boolean isValidArgument(final ConstValue value, final TypeRef expected, final ArgumentValue argument) {
        final ModuleContext module = (ModuleContext) this.primary;
        final ArgumentType type = argument.type;
        if (type != ArgumentType.CLASS) {
            if (type != ArgumentType.ARRAY) {
                return ObjectsUtil.isSubtypeOf(value.typeIn(module), expected);
            }
            if (value instanceof ListConstant) {
                final Object elements = ((ListConstant) value).value;
                // The resolved list must have exactly as many elements as the proto array. A size
                // mismatch, or a value that is not a ListConstant, goes to
                // throwIllegalStateMessage and then returns false.
                if (((List) elements).size() == argument.arrayElements.size()) {
                    final TypeRef elementType = module.types().elementType(expected);
                    // Returns false when the expected type yields no element type, because there
                    // is nothing to compare the elements against.
                    if (elementType == null) {
                        return false;
                    }
                    final Collection collection = (Collection) elements;
                    collection.getClass();
                    // Walks the indices from 0 to size-1 with step 1 and checks element i of the
                    // resolved list against proto element i, stopping at the first mismatch.
                    final IndexProgression indices = new IndexRange(0, collection.size() - 1, 1);
                    if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
                        return true;
                    }
                    final IndexIterator iterator = indices.iterator();
                    while (iterator.hasNext) {
                        final int index = iterator.nextInt();
                        final ConstValue item = (ConstValue) ((List) elements).get(index);
                        final ArgumentValue itemArgument = (ArgumentValue) argument.arrayElements.get(index);
                        itemArgument.getClass();
                        if (!this.isValidArgument(item, elementType, itemArgument)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            TransportContextLoader.throwIllegalStateMessage(value, "Deserialized ArrayValue should have the same number of elements as the original array value: ");
            return false;
        }
        final ClassifierRef classifier = expected.typeConstructor().classifier();
        DescriptorBase descriptorBase;
        if (classifier instanceof DescriptorBase) {
            descriptorBase = (DescriptorBase) classifier;
        }
        else {
            descriptorBase = null;
        }
        if (descriptorBase == null) {
            return true;
        }
        final Identifier name = BuiltInChecks.CLASS_NAME;
        if (BuiltInChecks.isClassOf(descriptorBase, FqNames.CLASS_LITERAL)) {
            return true;
        }
        return false;
    }

    /**
     * The LazyRef comes from the View constructor, which uses ThreadSafety.NONE, so the manager is
     * created on first call through a ViewInitializer bound to this holder.
     */
    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) ((LazyRef) this.secondary).getValue();
    }

    public KeyListener wrapKeyListener(final KeyListener keyListener) {
        // NumberKeyListener instances, and listeners already wrapped in MetaKeyWrapperListener,
        // are returned as is, so wrapping happens once. Null gives null, and any other listener is
        // wrapped.
        if (!(keyListener instanceof NumberKeyListener)) {
            ((WrapperHolder) ((MultiTypeHolder) this.secondary).delegate).getClass();
            if (!(keyListener instanceof MetaKeyWrapperListener)) {
                if (keyListener == null) {
                    return null;
                }
                if (keyListener instanceof NumberKeyListener) {
                    return keyListener;
                }
                return (KeyListener) new MetaKeyWrapperListener(keyListener);
            }
        }
        return keyListener;
    }

    /**
     * Sets only the kind; both slots stay null until a method fills them.
     */
    public DispatchHolder(int kind, boolean marker) {
        this.kind = kind;
    }

    public DispatchHolder(Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
    }

    /**
     * Takes secondary before primary, and the boolean is not stored.
     */
    public DispatchHolder(Object secondary, boolean marker, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 14 is the annotation loader. Extensions go in primary, and a kind 15 holder built from
     * the module and state goes in secondary, where toAnnotation and loadConstantValue delegate to
     * it.
     */
    public DispatchHolder(ModuleContext module, DelegateState state, AnnotationExtensions extensions) {
        this.kind = 14;
        module.getClass();
        extensions.getClass();
        this.primary = extensions;
        this.secondary = new DispatchHolder(module, state);
    }

    /**
     * Kind 3 pairs the layout spec with the class-wide sharedPool instead of a pool of its own.
     */
    public DispatchHolder(LayoutSpec spec) {
        this.kind = 3;
        this.primary = spec;
        this.secondary = sharedPool;
    }

    /**
     * Kind 15 is the resolver used by loadAnnotation, resolveArgument and isValidArgument; both
     * arguments must be non-null.
     */
    public DispatchHolder(ModuleContext module, DelegateState state) {
        this.kind = 15;
        module.getClass();
        state.getClass();
        this.primary = module;
        this.secondary = state;
    }

    /**
     * Kind 20 subscribes to the source while constructing. The callback receives the SourceHolder,
     * not this object, and primary is set only after subscribe returns.
     */
    public DispatchHolder(ObservableSource source, ResultSink sink) {
        this.kind = 20;
        SourceHolder holder = new SourceHolder();
        holder.source = source;
        source.subscribe(new HolderCallback(holder, 27));
        this.primary = holder;
        this.secondary = sink;
    }

    /**
     * Kind 19 serves the edit-text methods, which reach the EditText through the MultiTypeHolder
     * built from it.
     */
    public DispatchHolder(EditText editText) {
        this.kind = 19;
        this.primary = editText;
        this.secondary = new MultiTypeHolder(editText);
    }

    public DispatchHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 23 takes the default PolicyRegistry. Both it and the policy name are checked for null
     * before being stored.
     */
    public DispatchHolder(String defaultPolicy) {
        this.kind = 23;
        PolicyRegistry registry = PolicyRegistry.getDefault();
        Args.checkNotNull(registry, "registry");
        this.primary = registry;
        Args.checkNotNull(defaultPolicy, "defaultPolicy");
        this.secondary = defaultPolicy;
    }

    /**
     * Kind 2 is what handleIntent expects: a context in primary and a new TaskExecutor in
     * secondary.
     */
    public DispatchHolder(Context context) {
        this.kind = 2;
        this.primary = context;
        this.secondary = new TaskExecutor(1);
    }

    /**
     * Kind 27 serves openDatabase. The driver in primary does the actual opening, and dbUtil in
     * secondary carries the configuration and the initialization flags.
     */
    public DispatchHolder(DbUtil dbUtil, DatabaseDriver driver) {
        this.kind = 27;
        driver.getClass();
        this.secondary = dbUtil;
        this.primary = driver;
    }

    /**
     * Kind 22 requires both arrays to be non-null and keeps them as given.
     */
    public DispatchHolder(byte[] first, byte[] second) {
        this.kind = 22;
        Objects.requireNonNull(first);
        this.primary = (byte[]) first;
        Objects.requireNonNull(second);
        this.secondary = (byte[]) second;
    }

    /**
     * Kind 0 creates the input method manager lazily, through a ViewInitializer that receives this
     * holder.
     */
    public DispatchHolder(View view) {
        this.kind = 0;
        this.primary = view;
        ViewInitializer initializer = new ViewInitializer(this, 17);
        this.secondary = Lazies.lazyOf(ThreadSafety.NONE, initializer);
    }

    public DispatchHolder(RouteTable table, HashMap first, HashMap second) {
        // Kind 5 keeps the route table in primary and the first map in secondary.
        this.kind = 5;
        this.primary = table;
        this.secondary = first;
    }

    /**
     * Kind 25 is used by create. The provider must be non-null, and the state is checked only when
     * create runs.
     */
    public DispatchHolder(BuilderProvider provider, ModelState state) {
        this.kind = 25;
        provider.getClass();
        this.primary = provider;
        this.secondary = state;
    }

    public DispatchHolder(Processor processor) {
        // Kind 12 keeps the processor in secondary and leaves primary null.
        this.kind = 12;
        this.secondary = processor;
    }

    public DispatchHolder(AdapterHost host) {
        // Kind 10 keeps the host in secondary and an AdapterCallback built from the same host in
        // primary.
        this.kind = 10;
        this.secondary = host;
        this.primary = new AdapterCallback(host);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so any Throwable escapes as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), which shows the
        // compiler the path ends.
        throw (T) thrown;
    }
}

/*
 * Provides a composable verification screen and a coroutine yield helper. VerificationScreen gets
 * a ResultRepository view model through a factory built from the parent activity's component and
 * the screen arguments, then collects the view model's state flow. Unless that state is finished,
 * it passes the state, the code controller and six remembered method references to
 * VerificationContent. VerificationContent emits a layout node whose content is a dialog built
 * from those callbacks. Both functions register a recomposer with their restart scope so they can
 * rerun with the same arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class VerificationScreenKt {
    public static final void VerificationScreen(final Modifier2 modifier, final VerificationArgs args, final Function0 onBack, final Function0 onDone, final Function1 onResult, Composer composer, int changed) {
        // Null checks on every argument except the composer.
        modifier.getClass();
        args.getClass();
        onBack.getClass();
        onDone.getClass();
        onResult.getClass();
        composer.startRestartGroup(-1603928293);
        // Builds change flags in 3-bit slots, one per parameter, starting at bit 1. When the
        // caller left a slot empty, the composer is asked, and the slot gets the lower value if
        // the parameter is unchanged (2, 16, 128, 1024, 8192) or the doubled value if it changed.
        int i2 = (changed & 6) == 0 ? (composer.changed(modifier) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            i2 |= composer.changedInstance(args) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            i2 |= composer.changedInstance(onBack) ? 256 : 128;
        }
        if ((3072 & changed) == 0) {
            i2 |= composer.changedInstance(onDone) ? 2048 : 1024;
        }
        if ((24576 & changed) == 0) {
            i2 |= composer.changedInstance(onResult) ? 16384 : 8192;
        }
        int i3 = i2;
        // The mask 9363 keeps bit 0 and the low bit of each of the five slots. Equality with 9362
        // means bit 0 is clear and every parameter reported unchanged, since 2|16|128|1024|8192 =
        // 9362; with a skipping composer the body is then skipped.
        if ((i3 & 9363) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(2047965416);
            // The view model factory needs the parent activity's component; without a holder or a
            // component the function reports the failure and returns.
            MapSync parent = ChangedFlags.lookup(composer).holder;
            if (parent == null) {
                Logger2.fail("no viewmodel in parent activity");
                return;
            }
            ParentComponent component = parent.component;
            if (component == null) {
                Logger2.fail("no viewmodel in parent activity");
                return;
            }
            // The factory registers one initializer for ResultRepository that captures the
            // component, the arguments and all three callbacks.
            FactoryBuilder builder = new FactoryBuilder(2);
            VerificationViewModelInitializer initializer = new VerificationViewModelInitializer(component, args, true, onBack, onDone, onResult);
            ObjectAdapterFactory objectAdapterFactory = ReflectionHolder.factory;
            builder.addInitializer(objectAdapterFactory.kotlinClass(ResultRepository.class), initializer);
            ViewModelFactory factory = builder.build();
            composer.startReplaceableGroup(1729797275);
            StoreOwner owner = CompositionLocalHelper.currentWindowInfo(composer);
            if (owner == null) {
                Logger2.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            // Creation extras come from the owner when it supplies defaults, and from
            // NoOpResolver.INSTANCE otherwise.
            CreationExtrasBase extras = owner instanceof DefaultExtrasOwner ? ((DefaultExtrasOwner) owner).getDefaultViewModelCreationExtras() : NoOpResolver.INSTANCE;
            // Looks the view model up by its Kotlin class, through the owner, the factory and the
            // extras.
            ViewModel viewModel = ValueWriter.obtainViewModel(objectAdapterFactory.kotlinClass(ResultRepository.class), owner, null, factory, extras, composer);
            // Closes the replaceable group and then the replace group opened above, innermost
            // first.
            composer.end(false);
            composer.end(false);
            ResultRepository resultRepository = (ResultRepository) viewModel;
            ObservedState observed = StateCollector.collectAsState(resultRepository.stateFlow, composer, 0);
            // A finished state ends the restart group early and draws nothing; its recomposer gets
            // variant 0 instead of the 1 used on the normal path.
            if (((VerificationState) observed.getValue()).finished) {
                RetryEvent scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new ScreenRecomposer(modifier, args, onBack, onDone, onResult, changed, 0);
                    return;
                }
                return;
            }
            VerificationState state = (VerificationState) observed.getValue();
            CodeController codeController = resultRepository.codeController;
            // Each of these six groups remembers a bound reference to one view-model method. A
            // reference is rebuilt only when the view model instance changed or the slot holds the
            // initial-state sentinel. The fixed group order keeps the slots aligned across
            // recompositions.
            composer.startReplaceGroup(1364937966);
            boolean vmChanged = composer.changedInstance(resultRepository);
            Object remembered = composer.rememberedValue();
            PaymentFormState empty = DefaultsHolder2.initialState;
            if (vmChanged || remembered == empty) {
                SpotInfoErrorReference reference = new SpotInfoErrorReference(0, resultRepository, ResultRepository.class, "onBack", "onBack()V", 0, 15);
                composer.updateRememberedValue(reference);
                remembered = reference;
            }
            BoundFunction onBackRef = (BoundFunction) remembered;
            composer.end(false);
            composer.startReplaceGroup(1364939522);
            boolean vmChanged2 = composer.changedInstance(resultRepository);
            Object remembered2 = composer.rememberedValue();
            if (vmChanged2 || remembered2 == empty) {
                // Built second, but passed to VerificationContent as the seventh argument, after
                // the focus and notification references.
                SpotInfoErrorReference reference = new SpotInfoErrorReference(0, resultRepository, ResultRepository.class, "onChangeEmailButtonClicked", "onChangeEmailButtonClicked()V", 0, 16);
                composer.updateRememberedValue(reference);
                remembered2 = reference;
            }
            BoundFunction changeEmailRef = (BoundFunction) remembered2;
            composer.end(false);
            composer.startReplaceGroup(1364941650);
            boolean vmChanged3 = composer.changedInstance(resultRepository);
            Object remembered3 = composer.rememberedValue();
            if (vmChanged3 || remembered3 == empty) {
                SpotInfoErrorReference reference = new SpotInfoErrorReference(0, resultRepository, ResultRepository.class, "resendCode", "resendCode()V", 0, 17);
                composer.updateRememberedValue(reference);
                remembered3 = reference;
            }
            BoundFunction resendRef = (BoundFunction) remembered3;
            composer.end(false);
            composer.startReplaceGroup(1364943256);
            boolean vmChanged4 = composer.changedInstance(resultRepository);
            Object remembered4 = composer.rememberedValue();
            if (vmChanged4 || remembered4 == empty) {
                SpotInfoErrorReference reference = new SpotInfoErrorReference(0, resultRepository, ResultRepository.class, "onFocusRequested", "onFocusRequested()V", 0, 18);
                composer.updateRememberedValue(reference);
                remembered4 = reference;
            }
            BoundFunction focusRef = (BoundFunction) remembered4;
            composer.end(false);
            composer.startReplaceGroup(1364945411);
            boolean vmChanged5 = composer.changedInstance(resultRepository);
            Object remembered5 = composer.rememberedValue();
            if (vmChanged5 || remembered5 == empty) {
                SpotInfoErrorReference reference = new SpotInfoErrorReference(0, resultRepository, ResultRepository.class, "didShowCodeSentNotification", "didShowCodeSentNotification()V", 0, 19);
                composer.updateRememberedValue(reference);
                remembered5 = reference;
            }
            BoundFunction notificationRef = (BoundFunction) remembered5;
            composer.end(false);
            composer.startReplaceGroup(1364947478);
            boolean vmChanged6 = composer.changedInstance(resultRepository);
            Object remembered6 = composer.rememberedValue();
            if (vmChanged6 || remembered6 == empty) {
                SpotInfoErrorReference reference = new SpotInfoErrorReference(0, resultRepository, ResultRepository.class, "onConsentShown", "onConsentShown()V", 0, 20);
                composer.updateRememberedValue(reference);
                remembered6 = reference;
            }
            BoundFunction consentRef = (BoundFunction) remembered6;
            composer.end(false);
            // The value 512 sets bit 9, the top bit of codeController's slot, so
            // VerificationContent compares the controller by instance; i3 & 14 forwards the
            // modifier's slot unchanged.
            VerificationContent(modifier, state, codeController, (Function0) onBackRef, (Function0) focusRef, (Function0) notificationRef, (Function0) changeEmailRef, (Function0) resendRef, (Function0) consentRef, composer, 512 | (i3 & 14));
        }
        // Registers a recomposer so this scope can rerun with the original arguments and flags.
        RetryEvent scope2 = composer.endRestartGroup();
        if (scope2 != null) {
            scope2.block = new ScreenRecomposer(modifier, args, onBack, onDone, onResult, changed, 1);
        }
    }

    /**
     * Emits one layout node holding a dialog; the dialog's content lambda receives the state, the
     * code controller and every callback, and onBack is also passed as the dialog's first
     * argument.
     */
    public static final void VerificationContent(final Modifier2 modifier, final VerificationState state, final CodeController codeController, final Function0 onBack, final Function0 onFocusRequested, final Function0 onCodeNotificationRead, final Function0 onChangeEmail, final Function0 onResendCode, final Function0 onConsentShown, Composer composer, int changed) {
        state.getClass();
        codeController.getClass();
        onBack.getClass();
        onFocusRequested.getClass();
        onCodeNotificationRead.getClass();
        onChangeEmail.getClass();
        onResendCode.getClass();
        onConsentShown.getClass();
        composer.startRestartGroup(1383114901);
        int i2 = (changed & 6) == 0 ? (composer.changed(modifier) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            i2 |= composer.changed(state) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // When bit 9 of the incoming flags is set, the controller is compared by instance;
            // otherwise it is compared with changed.
            i2 |= ((changed & 512) == 0 ? composer.changed(codeController) : composer.changedInstance(codeController)) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            i2 |= composer.changedInstance(onBack) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            i2 |= composer.changedInstance(onFocusRequested) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            i2 |= composer.changedInstance(onCodeNotificationRead) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            i2 |= composer.changedInstance(onChangeEmail) ? 1048576 : 524288;
        }
        if ((12582912 & changed) == 0) {
            i2 |= composer.changedInstance(onResendCode) ? 8388608 : 4194304;
        }
        int flags = i2;
        if ((100663296 & changed) == 0) {
            flags |= composer.changedInstance(onConsentShown) ? 67108864 : 33554432;
        }
        // The same skip test, here over nine parameter slots: 38347922 has the low bit of all nine
        // slots set, so skipping needs every parameter unchanged and bit 0 clear.
        if ((flags & 38347923) == 38347922 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LayoutPolicy policy = BoxLayouts.measurePolicy(ComposeIcon.defaultAlignment, false);
            int keyHash = AppGlideModule.currentKeyHash(composer);
            PersistentHashMap localMap = composer.currentCompositionLocalMap();
            Modifier2 materialized = BaseConfig.materializeModifier(composer, modifier);
            TokenHolder.companion.getClass();
            Shape factory = ButtonTokens.nodeFactory;
            composer.startReusableNode();
            // A new node is created while inserting; on recomposition the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposerUtils.updateProperty(composer, ButtonTokens.setMeasurePolicy, policy);
            ComposerUtils.updateProperty(composer, ButtonTokens.setLocalMap, localMap);
            ComposeKey setKeyHash = ButtonTokens.setKeyHash;
            // The key hash is written when inserting, or when it differs from the remembered
            // value.
            if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), keyHash)) {
                ComposerHelper.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            ComposerUtils.updateProperty(composer, ButtonTokens.setModifier, materialized);
            // (flags >> 9) & 14 moves onBack's slot (bits 10 to 12) into bits 1 to 3, which is the
            // slot of the dialog call's first argument.
            DialogLayout.show(onBack, new DialogOptions(3), Analytics.composableLambda(-140701032, new VerificationContentBody(state, codeController, onBack, onFocusRequested, onCodeNotificationRead, onChangeEmail, onResendCode, onConsentShown, 2), composer), composer, ((flags >> 9) & 14) | 432);
            // Closes the reusable node started above.
            composer.end(true);
        }
        RetryEvent scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentRecomposer(modifier, state, codeController, onBack, onFocusRequested, onCodeNotificationRead, onChangeEmail, onResendCode, onConsentShown, changed);
        }
    }

    /**
     * Yields the current coroutine. It returns Unit at once when the continuation cannot be
     * dispatched. Otherwise it hands the continuation back to its dispatcher and returns the
     * suspension marker, or, when the dispatcher leaves the task unconfined, runs queued tasks
     * inline on this thread's loop.
     */
    public static final Object yieldOrSuspend(Continuation3 continuation) {
        IoDispatcher context = continuation.getContext();
        EmptyTypeSerializers.ensureActive(context);
        Continuation2 intercepted = ContinuationUtils.intercepted(continuation);
        // Only a DispatchingContinuation can be rescheduled; any other continuation returns Unit
        // without yielding.
        DispatchingContinuation dispatched = intercepted instanceof DispatchingContinuation ? (DispatchingContinuation) intercepted : null;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Object result;
        if (dispatched != null) {
            TaskDispatcher dispatcher = dispatched.dispatcher;
            if (Analytics.needsDispatch(dispatcher, context)) {
                // The pending state and resume mode are set before dispatch, so the continuation
                // resumes with Unit.
                dispatched.pendingState = unit;
                dispatched.resumeMode = 1;
                dispatcher.dispatchYield(context, dispatched);
                result = suspended;
            } else {
                // When the context does not need dispatch, a marker is added to it, and its
                // unconfined flag is checked after the yield dispatch.
                YieldMarker marker = new YieldMarker(YieldMarker.KEY);
                IoDispatcher yieldContext = context.plus(marker);
                dispatched.pendingState = unit;
                dispatched.resumeMode = 1;
                dispatcher.dispatchYield(yieldContext, dispatched);
                if (marker.unconfined) {
                    // The dispatcher did not take the task: run it on this thread's loop
                    LoopState loop = ThreadLoops.current();
                    TaskQueue queue = loop.queue;
                    // A missing or empty queue means nothing else is waiting, so the yield returns
                    // Unit without suspending.
                    if (queue != null ? queue.isEmpty() : true) {
                        result = unit;
                    } else if (!(loop.useCount >= 4294967296L)) {
                        loop.incrementUseCount(true);
                        try {
                            dispatched.run();
                            while (loop.processNextTask()) {
                            }
                        } catch (Throwable th) {
                            try {
                                // A failure is passed to handleFailure; if that call throws as
                                // well, the use count is decremented before rethrowing, so both
                                // paths leave the count balanced.
                                dispatched.handleFailure(th);
                            } catch (Throwable th2) {
                                loop.decrementUseCount(true);
                                throw th2;
                            }
                        }
                        loop.decrementUseCount(true);
                        result = unit;
                    } else {
                        dispatched.pendingState = unit;
                        dispatched.resumeMode = 1;
                        loop.enqueue(dispatched);
                        result = suspended;
                    }
                } else {
                    result = suspended;
                }
            }
        } else {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}

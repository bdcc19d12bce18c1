/*
 * Four-argument Compose callback with two shared instances. booleanBlock renders Analytics from a
 * boolean and a click callback, and unitBlock renders DatabaseFactory with default arguments after
 * null-checking its scope and entry. The boolean path follows the composer's change-tracking
 * protocol: it fills in missing change bits by asking the composer and skips the group when
 * nothing changed and skipping is allowed. Otherwise it remembers a wrapping IndexedCallback that
 * is rebuilt only when onClick changed or nothing was stored yet.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComposeLambda2 implements QuaternaryFunction {

    public static final ComposeLambda2 booleanBlock = new ComposeLambda2(0);
    public static final ComposeLambda2 unitBlock = new ComposeLambda2(1);
    public final int kind;

    public ComposeLambda2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        int i;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                boolean checked = ((Boolean) first).booleanValue();
                Function0 onClick = (Function0) second;
                Composer onDismiss = (Composer) third;
                int intValue = ((Number) fourth).intValue();
                onClick.getClass();
                // Bits 6 describe checked and bits 0x30 describe onClick. When the caller left
                // them clear, the composer is asked and 4 or 32 (changed) or 2 or 16 (unchanged)
                // is ORed in.
                if ((intValue & 6) == 0) {
                    i = (onDismiss.changed(checked) ? 4 : 2) | intValue;
                } else {
                    i = intValue;
                }
                if ((intValue & 0x30) == 0) {
                    i |= onDismiss.changed(onClick) ? 32 : 16;
                }
                // Skips only when bits 0x80, 0x10 and 0x02 are set and 0x01 is clear, that is,
                // when (i & 0x93) equals 146, and the composer allows skipping. Example: 0x80 | 16
                // | 2 = 146 passes.
                if ((i & 0x93) == 146 && onDismiss.isSkipping()) {
                    onDismiss.skipToGroupEnd();
                } else {
                    onDismiss.startGroup(-628952840);
                    // True only when onClick was reported changed (bits 0x70 equal 32), which
                    // forces a new remembered callback.
                    boolean changedOnClick = (i & 0x70) == 32;
                    Object remembered = onDismiss.rememberedValue();
                    if (changedOnClick || remembered == SlotSentinel.EMPTY) {
                        remembered = new IndexedCallback(4, onClick);
                        onDismiss.updateRememberedValue(remembered);
                    }
                    Function0 onClick2 = (Function0) remembered;
                    onDismiss.endGroup(false);
                    // Only the bits for checked (i & 0xe) are forwarded; the remembered wrapper
                    // takes onClick's place.
                    Analytics.render(checked, onClick2, onDismiss, i & 0xe);
                }
                return unit;
            default:
                ContentScope scope = (ContentScope) first;
                NavEntry entry = (NavEntry) second;
                Composer composer = (Composer) third;
                ((Number) fourth).intValue();
                scope.getClass();
                entry.getClass();
                DatabaseFactory.render(null, null, composer, 0, 3);
                return unit;
        }
    }
}

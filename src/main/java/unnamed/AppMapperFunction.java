package unnamed;

import com.welsaza.android.util.CalendarUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each case casts the argument to the type it expects, so pairing a kind with the wrong argument
 * type fails with ClassCastException.
 */
public final class AppMapperFunction implements Function1 {
    public final int kind;

    public AppMapperFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 24:
                // Only checks that the argument is a String.
                String text = (String) value;
                break;
            case 23:
                CalendarUtils.INSTANCE.storeEventsIfNewAll((List) value);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
        // Cases that only cause a side effect, or none, break to here and return Unit.
        return unit;
    }
}

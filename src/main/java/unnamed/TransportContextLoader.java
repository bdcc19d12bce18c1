/*
 * Bundles several unrelated single-method interfaces in one class, with the int variant choosing
 * the behavior of accept and readSelection. The static helpers each build a message by string
 * concatenation and always throw, so callers raise an exception in one call. apply is the database
 * step: one join query whose rows are mapped into transport context records.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.caverock.androidsvg.SVGParseException;
import com.google.firebase.components.DependencyException;
import com.revenuecat.purchases.PurchasesOrchestrator;

import java.util.ArrayList;
import java.util.List;

public final class TransportContextLoader implements ProviderConsumer, PurchaseUpdatesListener, DoubleMapper, EventSink, DatabaseFunction, SelectionReader {
    /**
     * Chooses the branch taken in accept and readSelection; the other methods ignore it.
     */
    public final int variant;

    public TransportContextLoader(LoaderArgument argument) {
        // Always 9 for this constructor, so accept throws and readSelection takes its default
        // branch.
        this.variant = 9;
    }

    private void consume(ValueProvider provider) {
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    public static void throwIllegalArgumentWithValues(int value, Object obj, Object obj2) {
        // Parts are joined with no separators: obj "a", obj2 "b" and value 3 give "ab3".
        throw new IllegalArgumentException(new StringBuilder().append(obj).append(obj2).append(value).toString());
    }

    public static void throwIllegalStateWithIndex(int i, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(i).toString());
    }

    public static void throwIndexOutOfBounds(int i, StringBuilder builder) {
        // Writes the index into the caller's builder before throwing, so that builder is changed
        // too.
        builder.append(i);
        throw new IndexOutOfBoundsException(builder.toString());
    }

    public static void throwIllegalState(Object obj) {
        throw new IllegalStateException(obj.toString());
    }

    public static void throwIllegalStateWithCause(Object obj, Object obj2, Object obj3, Throwable th) {
        // Keeps th as the cause so its stack trace stays attached.
        throw new IllegalStateException(new StringBuilder().append(obj).append(obj2).append(obj3).toString(), th);
    }

    public static void throwIllegalStateFormatted(Object obj, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(obj).toString().toString());
    }

    public static void throwSvgParseException(String message) throws SVGParseException {
        throw new SVGParseException(message);
    }

    public static void throwIllegalArgumentChar(String message, int index, Object obj) {
        // index is appended as a char, not a number: 65 adds 'A'.
        throw new IllegalArgumentException(new StringBuilder(message).append(obj).append((char) index).toString());
    }

    public static void throwDependencyException(String message, Object obj, Object obj2) {
        // Firebase components exception; the two values follow message with no separator.
        throw new DependencyException(new StringBuilder(message).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgumentFormatted(String message, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(message).append(obj).append(obj2).append(obj3).toString().toString());
    }

    public static void throwRuntimeWithCause(String str, Object obj, Throwable th) {
        throw new RuntimeException(new StringBuilder(str).append(obj).toString(), th);
    }

    public static void throwIllegalStateBuilder(StringBuilder builder, Object obj, Object obj2) {
        // Appends to the caller's builder, as throwIndexOutOfBounds does.
        builder.append(obj);
        builder.append(obj2);
        throw new IllegalStateException(builder.toString().toString());
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIllegalStateInt(int i, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(i).toString().toString());
    }

    public static void throwIllegalArgumentWithMessage(Object obj, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(obj).toString().toString());
    }

    public static void throwCustomFormatted(String message, Object obj, Object obj2, Object obj3) {
        // Closes with ')' after the three values.
        throw new FormattedMessageException(new StringBuilder(message).append(obj).append(obj2).append(obj3).append(')').toString());
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalStateMessage(Object obj, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(obj).toString().toString());
    }

    public static void throwIllegalStateQuoted(Object obj, String message) {
        // Ends with a single quote, so a message ending in a quote wraps obj in quotes.
        throw new IllegalStateException(new StringBuilder(message).append(obj).append('\'').toString().toString());
    }

    // Loads every transport context that is referenced by at least one stored event
    @Override
    public Object apply(Object obj) {
        // Inner join with distinct: each context appears once however many events point at it, and
        // contexts with no events are left out.
        Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                SessionStore builder = TransportContextRecord.builder();
                // Columns are read by index, so they must match the SELECT order: 1 backend_name,
                // 2 priority, 3 extras.
                builder.setBackendName(cursor.getString(1));
                int i = cursor.getInt(2);
                // Priority is stored as an int code and mapped back through
                // PriorityCodes.fromCode.
                builder.priority = PriorityCodes.fromCode(i);
                String string = cursor.getString(3);
                byte[] decoded = null;
                // A null extras column stays null rather than becoming an empty array; other text
                // is decoded with Base64 default flags.
                if (string != null) {
                    decoded = Base64.decode(string, 0);
                }
                builder.extras = decoded;
                arrayList.add(builder.build());
            }
            return arrayList;
        } finally {
            // Closes the cursor on both return and exception.
            cursor.close();
        }
    }

    @Override
    public void accept(ValueProvider provider) {
        switch (this.variant) {
            case 3:
                // Variant 3 accepts without touching the provider.
                return;
            default:
                // The provided value never has the expected type here
                provider.get();
                throw new ClassCastException();
        }
    }

    @Override
    public TextSelection readSelection(DataReader reader) {
        switch (this.variant) {
            case 27:
                // Variant 27 needs reader.source to be a RangeBounds; it resolves both ends, then
                // reads one more int where 1 means true.
                RangeBounds bounds = (RangeBounds) reader.source;
                return new TextSelection(bounds.resolve(bounds.start), bounds.resolve(bounds.end), reader.readInt() == 1);
            case 28:
                // Variant 28 and the default branch differ only in the format passed to
                // Style2.readWith.
                return Style2.readWith(reader, PlaceSearchLog.FORMAT);
            default:
                return Style2.readWith(reader, DefaultFormats.FORMAT);
        }
    }

    /**
     * Returns its input unchanged, e.g. 2.5 gives 2.5.
     */
    @Override
    public double identity(double initial) {
        return initial;
    }

    /**
     * Ignores every event.
     */
    @Override
    public void onEvent(AppEvent event) {
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult purchaseResult, List list) {
        ((PurchasesOrchestrator.Companion) null).a(purchaseResult, list);
    }

    public TransportContextLoader(int i) {
        this.variant = i;
    }
}

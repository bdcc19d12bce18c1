/*
 * Serves several unrelated roles, chosen by kind and by the constructor used, and reuses three
 * fields in each: an action-bar context view animation listener, a retry record with its own
 * toString, the HTTP callback for extending a payment, a recursive JSON tree reader over a
 * TokenLexer, and a copy-on-write growable array. target holds the object each role works on,
 * transparentRetry a role-specific flag and previousAttempts a role-specific counter. The JSON
 * reader enters at readElement, which dispatches to readPrimitive, readArray or inline object
 * parsing and switches to heap-based recursion at depth 200. append relies on growCapacity to size
 * its array.
 */
package unnamed

import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.ActionBarContextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.PaymentResponse
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.ExtendPaymentDialogFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PaymentUtils

import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap

class ExtendPaymentCallback(val kind: Int) :
    ViewAnimationListener, HttpCallback {

    /**
     * Call options, a lexer, a button, a context view, the payment dialog fragment or an
     * Array<Any?> buffer, depending on the role; each method casts it to the type it expects.
     */
    var target: Any? = null
    /**
     * Retry flag for call options, leniency for the JSON reader, closed flag for the action-mode
     * listener, shared-buffer flag for append.
     */
    var transparentRetry: Boolean = false
    /**
     * Attempt count, current JSON nesting depth, the value passed on by refreshActionMode, or the
     * number of filled slots in append.
     */
    var previousAttempts: Int = 0

    constructor(callOptions: RpcCallOptions?, previousAttempts: Int, transparentRetry: Boolean) : this(2) {
        // Only this constructor passes callOptions through Checks.checkNotNull; the general
        // constructor below takes target as given, null included.
        Checks.checkNotNull(callOptions, "callOptions")
        this.target = callOptions
        this.previousAttempts = previousAttempts
        this.transparentRetry = transparentRetry
    }

    constructor(target: Any?, transparentRetry: Boolean, previousAttempts: Int, kind: Int) : this(kind) {
        this.target = target
        this.previousAttempts = previousAttempts
        this.transparentRetry = transparentRetry
    }

    /**
     * The settings' leniency later decides whether keys and strings are read strictly; the depth
     * counter starts at 0.
     */
    constructor(settings: JsonSettings, lexer: TokenLexer?) : this(8) {
        this.target = lexer
        this.transparentRetry = settings.isLenient
    }

    constructor(button: FloatingActionButton?) : this(4) {
        this.transparentRetry = false
        this.previousAttempts = 0
        this.target = button
    }

    constructor(view: ActionBarContextView?) : this(0) {
        this.target = view
        this.transparentRetry = false
    }

    override fun markClosed() {
        transparentRetry = true
    }

    override fun dismissActionMode() {
        ActionBarContextView.a(target as ActionBarContextView?)
        // Resetting the closed flag lets later refreshes run again.
        transparentRetry = false
    }

    override fun refreshActionMode() {
        // Does nothing if markClosed was called after the last dismissActionMode, so a refresh
        // that arrives after closing is dropped.
        if (transparentRetry) return
        val actionBarContextView = target as ActionBarContextView
        actionBarContextView.f = null
        ActionBarContextView.b(actionBarContextView, previousAttempts)
    }

    /**
     * Runs only inside the DeepRecursiveFunction built in readElement; each member value comes
     * from callRecursive, which re-enters this block on the heap instead of deepening the call
     * stack.
     */
    suspend fun DeepRecursiveScope<Unit, JsonNode>.readObjectMembers(): JsonNode {
        val lexer = target as TokenLexer
        var lastToken = lexer.consumeToken(6)
        if (lexer.peekToken() == 4.toByte()) {
            lexer.fail("Unexpected leading comma")
        }
        val c = LinkedHashMap<String, JsonNode>()

        while (lexer.canConsumeValue()) {
            // Keys use consumeStringLenient when leniency is on, consumeString otherwise; token 5
            // is consumed between key and value.
            val key: String = if (transparentRetry) lexer.consumeStringLenient() else lexer.consumeString()
            lexer.consumeToken(5)
            c.put(key, callRecursive(Unit))
            lastToken = lexer.nextToken()
            // After a value, token 4 continues the loop, 7 stops it, and anything else fails.
            if (lastToken != 4.toByte()) {
                if (lastToken != 7.toByte()) {
                    lexer.fail("Expected end of the object or comma")
                }
                break
            }
        }
        // lastToken still holds the opening 6 only when no member was read, so the closing 7 is
        // consumed here; a last token of 4 means input ended after a comma and is reported as a
        // trailing comma.
        if (lastToken == 6.toByte()) {
            lexer.consumeToken(7)
        } else if (lastToken == 4.toByte()) {
            LexerErrors.invalidTrailingComma(lexer, "object")
        }

        // LinkedHashMap keeps input order; a repeated key keeps its first position but takes the
        // later value.
        return JsonObjectNode(c)
    }

    override fun onFailure(call: HttpCall, t: Throwable) {
        // A failed call restores the list, hides progress and shows the extend-error toast,
        // leaving the dialog open for another try.
        val fragment = target as ExtendPaymentDialogFragment
        fragment.getBinding().recycler.visibility = View.VISIBLE
        fragment.getBinding().progress.visibility = View.GONE
        Toast.makeText(
            fragment.requireContext(),
            R.string.active_payment_extend_error,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val fragment = target as ExtendPaymentDialogFragment
        val body = response.body
        // Only a successful HTTP status counts; any other response gets the same recovery as
        // onFailure.
        if (response.raw.isSuccessful) {
            val activity = fragment.requireActivity()
            val paymentResponse = body as PaymentResponse
            PaymentUtils.onPaymentSuccess(activity, paymentResponse)
            // Tracking receives previousAttempts and transparentRetry as they were set when this
            // callback was built.
            TrackHelper.paymentSessionSheetExtended(
                fragment.detailsState.value as SpotStatus?,
                fragment.payment,
                previousAttempts,
                transparentRetry,
                fragment.paymentProvider.value as String?
            )

            // The success toast shows the payment's requested end time, formatted for the
            // fragment's context, before the dialog is dismissed.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(
                    R.string.active_payment_extend_success,
                    FormatUtils.dateTime(
                        fragment.requireContext(),
                        paymentResponse.payment.requestedEndTime
                    )
                ),
                Toast.LENGTH_SHORT
            ).show()

            fragment.dismiss()
        } else {
            fragment.getBinding().recycler.visibility = View.VISIBLE
            fragment.getBinding().progress.visibility = View.GONE
            Toast.makeText(
                fragment.requireContext(),
                R.string.active_payment_extend_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun toString(): String {
        // Only kind 2 prints callOptions, previousAttempts and isTransparentRetry; every other
        // kind falls back to Any.toString.
        return when (kind) {
            2 -> {
                val stringHelper = StringHelpers.toStringHelper(this)
                stringHelper.addObject(target as RpcCallOptions?, "callOptions")
                stringHelper.addString("previousAttempts", previousAttempts.toString())
                stringHelper.addBoolean("isTransparentRetry", transparentRetry)
                stringHelper.toString()
            }
            else -> { super.toString() }
        }
    }

    fun append(value: Any) {
        // previousAttempts is the element count and transparentRetry marks the array as shared.
        // Example: 3 elements in a 3-slot array grow it to growCapacity(3, 4) = 5 slots; with room
        // left but shared, the array is cloned first so the shared copy stays unchanged.
        val size = previousAttempts + 1
        val buffer = target as Array<Any?>
        if (buffer.size < size) {
            target = Arrays.copyOf(buffer, growCapacity(buffer.size, size))
            // A freshly copied array belongs to this object alone, so the shared mark is cleared.
            transparentRetry = false
        } else if (transparentRetry) {
            target = buffer.clone()
            transparentRetry = false
        }
        (target as Array<Any?>)[previousAttempts++] = value
    }

    fun readElement(): JsonNode {
        val lexer = target as TokenLexer
        val i = lexer.peekToken()
        // Token 1 goes to readPrimitive(true) and token 0 to readPrimitive(false); 6 starts an
        // object, 8 goes to readArray, and anything else fails.
        if (i == 1.toByte()) {
            return readPrimitive(true)
        }
        if (i == 0.toByte()) {
            return readPrimitive(false)
        }
        if (i == 6.toByte()) {
            val jsonElement: JsonNode
            // Depth rises before the check, so the object that reaches exactly 200 and everything
            // inside it go through the DeepRecursiveFunction; the decrement below restores depth
            // after either path.
            if (++previousAttempts == 200) {
                // very deep nesting continues on the heap instead of the call stack
                jsonElement = DeepRecursiveFunction<Unit, JsonNode> { readObjectMembers() }.invoke(Unit)
            } else {
                var lastToken = lexer.consumeToken(6)
                if (lexer.peekToken() == 4.toByte()) {
                    lexer.fail("Unexpected leading comma")
                }
                val map = LinkedHashMap<String, JsonNode>()

                while (lexer.canConsumeValue()) {
                    val key = if (transparentRetry) lexer.consumeStringLenient() else lexer.consumeString()
                    lexer.consumeToken(5)
                    map.put(key, readElement())
                    lastToken = lexer.nextToken()
                    if (lastToken == 4.toByte()) {
                        continue
                    }
                    if (lastToken != 7.toByte()) {
                        lexer.fail("Expected end of the object or comma")
                    }
                    break
                }
                // As in readObjectMembers, a last token of 6 means no member was read and the
                // closing 7 is consumed here, while a last 4 is a trailing comma.
                if (lastToken == 6.toByte()) {
                    lexer.consumeToken(7)
                } else if (lastToken == 4.toByte()) {
                    LexerErrors.invalidTrailingComma(lexer, "object")
                }
                jsonElement = JsonObjectNode(map)
            }
            previousAttempts--
            return jsonElement
        }
        if (i != 8.toByte()) {
            lexer.fail("Cannot read Json element because of unexpected " + TokenNames.describe(i))
        }
        return readArray()
    }

    fun readArray(): JsonArrayNode {
        val lexer = target as TokenLexer
        // nextToken consumes the opening token, which stays in lastToken if no element follows.
        var lastToken = lexer.nextToken()
        if (lexer.peekToken() == 4.toByte()) {
            lexer.fail("Unexpected leading comma")
        }
        val arrayList = ArrayList<JsonNode>()
        while (lexer.canConsumeValue()) {
            arrayList.add(readElement())
            lastToken = lexer.nextToken()
            // A token after an element that is neither 4 nor 9 fails at the position taken just
            // after reading it.
            if (lastToken != 4.toByte()) {
                val position = lexer.position
                if (lastToken != 9.toByte()) {
                    lexer.fail("Expected end of the array or comma", position)
                }
            }
        }
        // A last token of 8 means no element was read, so the closing 9 is consumed here; a last 4
        // is reported as a trailing comma.
        if (lastToken == 8.toByte()) {
            lexer.consumeToken(9)
        } else if (lastToken == 4.toByte()) {
            LexerErrors.invalidTrailingComma(lexer, "array")
        }

        return JsonArrayNode(arrayList)
    }

    fun readPrimitive(boolean: Boolean): JsonPrimitiveNode {
        val lexer = target as TokenLexer
        // Strict consumeString is used only for readPrimitive(true) with leniency off; every other
        // case reads through consumeStringLenient.
        val string = if (!transparentRetry && boolean) lexer.consumeString() else lexer.consumeStringLenient()
        // Only readPrimitive(false) turns the text null into JsonNullNode; the same text through
        // readPrimitive(true) stays a JsonLiteralNode.
        if (!boolean && string == "null") {
            return JsonNullNode
        }
        return JsonLiteralNode(string, boolean, null)
    }

    companion object {
        @JvmStatic
        fun growCapacity(
            currentCapacity: Int,
            minCapacity: Int
        ): Int {
            // A negative minimum means the requested size overflowed; Failures.assertionError is
            // called and 0 is returned.
            if (minCapacity < 0) {
                Failures.assertionError("cannot store more than MAX_VALUE elements")
                val result01: Int = 0
                return result01
            }

            // Grows by half plus one; if that is still short, takes the power of two above
            // minCapacity - 1. Examples: (3, 4) gives 5; (2, 10) gives 4, too small, so
            // highestOneBit(9) = 8 shifted to 16.
            val calculatedCapacity: Int = currentCapacity + (currentCapacity shr 1) + 1
            val newCapacity: Int = if (calculatedCapacity < minCapacity) {
                val i = minCapacity - 1
                Integer.highestOneBit(i) shl 1
            } else calculatedCapacity
            // A result that overflowed into a negative number is clamped to Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }
    }
}

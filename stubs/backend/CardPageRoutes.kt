/*
 * Stand-in backend (see BackendServer.kt; the app's own backend is not available): the add-card
 * web page of the payment host (api/v3/new_card), which AddPaymentMethodFragment shows in its
 * WebView. GET answers a plain card form for the signed-in user (login_token); its submit (POST,
 * form fields) checks the card, stores it with the user's cards and answers a page that posts
 * {"message": "card_successfully_added", "credit_card": {...}} to the app's bridge
 * androidMessageChannel. A card that does not pass answers the form again with the reason.
 */
package backend

import com.welsaza.android.model.business.CreditCard
import java.net.URLDecoder
import java.util.Calendar

fun Router.cardPageRoutes(s: BackendState) {
    get("api/v3/new_card") { req ->
        req.user()
        cardForm(req.need("login_token"), null)
    }
    post("api/v3/new_card") { req ->
        val record = req.user()
        val fields = req.bodyText().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val number = fields["card_number"].orEmpty().filter { !it.isWhitespace() }
        val month = fields["card_expiration_date_month"]?.trim()?.toIntOrNull()
        val year = fields["card_expiration_date_year"]?.trim()?.toIntOrNull()?.let { if (it < 100) 2000 + it else it }
        val now = Calendar.getInstance()
        val reason = when {
            !number.matches(Regex("[0-9]{13,19}")) || !luhn(number) -> "The card number is not valid"
            month == null || month !in 1..12 || year == null -> "The expiry date is not valid"
            year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 -> "The card has expired"
            !fields["cvc"].orEmpty().trim().matches(Regex("[0-9]{3,4}")) -> "The security code is not valid"
            else -> null
        }
        if (reason != null) return@post cardForm(req.need("login_token"), reason)
        val brand = when (number.first()) { '4' -> "Visa"; '5', '2' -> "Mastercard"; '3' -> "American Express"; else -> "Card" }
        // Kept masked, as the payment host would keep it: only the last four digits are shown.
        val card = CreditCard(s.nextId(), "*".repeat(number.length - 4) + number.takeLast(4), month!!, year!!,
            "%02d/%02d".format(month, year % 100), brand)
        record.cards.add(card)
        val message = Json.gson.toJson(mapOf("message" to "card_successfully_added", "credit_card" to card)).replace("</", "<\\/")
        page("Card saved", "<p>Your card ending in ${number.takeLast(4)} is saved.</p>\n" +
            "<script>androidMessageChannel.postMessage(JSON.stringify($message));</script>")
    }
}

/** The card form; it posts back to its own address with the user's token. */
private fun cardForm(token: String, error: String?): Resp = page("Add a card", """
    ${error?.let { "<p role=\"alert\">${html(it)}</p>" } ?: ""}
    <form method="post" action="new_card?login_token=${html(token)}">
      <p><label>Card number<br><input name="card_number" inputmode="numeric" autocomplete="cc-number" required></label></p>
      <p><label>Expiry month (MM)<br><input name="card_expiration_date_month" inputmode="numeric" autocomplete="cc-exp-month" required></label></p>
      <p><label>Expiry year (YY)<br><input name="card_expiration_date_year" inputmode="numeric" autocomplete="cc-exp-year" required></label></p>
      <p><label>Security code<br><input name="cvc" inputmode="numeric" autocomplete="cc-csc" required></label></p>
      <p><button type="submit">Save card</button></p>
    </form>""".trimIndent(), if (error == null) 200 else 400)

private fun page(title: String, body: String, code: Int = 200) = Resp(code,
    "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
        "<title>$title</title></head>\n<body>\n<h1>$title</h1>\n$body\n</body></html>\n",
    "text/html; charset=utf-8")

private fun html(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** The Luhn check digit test every card number passes. */
private fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
    val d = c - '0'
    if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
}.sum() % 10 == 0

package com.welsaza.android.util.extension

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Html.ImageGetter
import android.text.Spanned
import com.welsaza.android.R

/**
 * Builds localized human-readable str for input collection of strings.
 * @param context context for string formatting
 * @param separator optional string separator used for all elements except last 2, defaults to ", "
 * @param useOr optional boolean to use OR instead of last AND, ex: [a, b or c]
 * @return human-readable string
 */
fun List<String>.joinToReadable(
    context: Context,
    separator: CharSequence = ", ",
    useOr: Boolean = false,
) = when (this.size) {
    // An empty list gives an empty string and a single item is returned as is, with no resource
    // lookup.
    0 -> ""
    // From two items up, all but the last are joined with separator and passed with the last to
    // the format resource: [a, b, c] gives "a, b" and "c".
    1 -> this.first()
    else -> context.getString(
        if (useOr) R.string.list_or else R.string.list_and,
        subList(0, size - 1).joinToString(separator),
        last()
    )
}

/**
 * Parses string as HTML, using compact mode with CSS colors where supported.
 */
fun String.parseAsHtmlCompat(imageGetter: ImageGetter? = null): Spanned = when {
    // Compact mode and CSS colors need API 24 (N).
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_OPTION_USE_CSS_COLORS, imageGetter, null)

    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)

    else -> @Suppress("DEPRECATION") Html.fromHtml(this, imageGetter, null)
}

/**
 * Replaces all simple spaces with non-breaking space character.
 */
fun String.toNbsp(): String {
    // Only U+0020 is replaced; tabs and other whitespace can still break.
    return this.replace(' ', '\u00a0')
}

package io.mbody360.tracker.ui.formatters

/**
 * Turns an HTML fragment (plan notes, shop lists, supplement texts) into a whole document for a
 * WebView, styled with the given CSS.
 */
class HtmlFormatter(private val css: String) {

    fun format(html: String): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>$css</style></head><body>$html</body></html>"
}

/*
 * Checks candidate URLs and resolves notification deep links against a base URL. secureUri is the
 * shared gate: it accepts only https with a non-blank host, no user info, and no port or port 443.
 * It returns null for anything else, parse errors included. The public checks compare only the
 * host it yields.
 */
package ir.calritra.android_customer

import java.net.URI
import java.util.Locale

/** آدرس‌های اعلان را فقط به میزبان‌های مورد اعتماد و از طریق HTTPS هدایت می‌کند. */
object NotificationNavigation {
    private const val CUSTOMER_HOST = "shop.storefront.example"
    private const val TAK30_HOST = "storefront.example"
    private const val PAYMENT_HOST = "shaparak.ir"

    private fun secureUri(candidate: String?): URI? {
        if (candidate.isNullOrBlank()) return null
        return runCatching {
            val uri = URI(candidate)
            val host = uri.host
            val validPort = uri.port == -1 || uri.port == 443
            val hasUserInfo = uri.rawUserInfo != null
            if (!uri.scheme.equals("https", ignoreCase = true) || host.isNullOrBlank() ||
                !validPort || hasUserInfo
            ) {
                null
            } else {
                uri
            }
        }.getOrNull()
    }

    fun isTrustedCustomerOrigin(candidate: String?): Boolean =
        secureUri(candidate)?.host?.equals(CUSTOMER_HOST, ignoreCase = true) == true

    fun isAllowedInWebView(candidate: String?): Boolean {
        // The ROOT locale keeps lowercasing independent of the device language. The leading dot in
        // each suffix means only real subdomains pass, not hosts that merely end in the same
        // letters.
        val host = secureUri(candidate)?.host?.lowercase(Locale.ROOT) ?: return false
        return host == TAK30_HOST || host.endsWith(".$TAK30_HOST") || host == PAYMENT_HOST ||
            host.endsWith(".$PAYMENT_HOST")
    }

    fun resolve(baseUrl: String, candidate: String?): String {
        if (!isTrustedCustomerOrigin(baseUrl)) return "https://$CUSTOMER_HOST"
        if (candidate.isNullOrBlank()) return baseUrl
        return runCatching {
            // A relative candidate such as "/orders/5" takes the base host and passes. An absolute
            // URL to another host fails the check and yields baseUrl.
            val resolved = URI(baseUrl).resolve(URI(candidate))
            if (isTrustedCustomerOrigin(resolved.toString())) resolved.toString() else baseUrl
        }.getOrDefault(baseUrl)
    }
}

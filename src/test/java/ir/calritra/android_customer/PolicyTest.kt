/*
 * Plain JUnit tests of the pure rules in NotificationNavigation and PushPermissionPolicy, with no
 * Android runtime involved. They cover which URLs count as the trusted shop origin, which links
 * the WebView may keep, how a deep link is resolved against a base, and when the notification
 * permission is requested or needed.
 */
package ir.calritra.android_customer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PolicyTest {
    @Test
    fun trustedCustomerOriginIsHttpsOnTheShopHostOnly() {
        // Host case and an explicit default port 443 do not matter.
        assertTrue(NotificationNavigation.isTrustedCustomerOrigin("https://SHOP.storefront.example:443"))
        // Each entry fails for one reason: null, blank, http, parent domain, user info, another
        // port, or an unparseable host.
        listOf(
            null, " ", "http://shop.storefront.example", "https://storefront.example",
            "https://user@shop.storefront.example", "https://shop.storefront.example:8443",
            "https://shop storefront"
        ).forEach { assertFalse(it, NotificationNavigation.isTrustedCustomerOrigin(it)) }
    }

    @Test
    fun webViewAllowsTheShopDomainAndPaymentHostsAndTheirSubdomains() {
        listOf(
            "https://storefront.example", "https://m.storefront.example", "https://shaparak.ir",
            "https://pay.shaparak.ir/x"
        ).forEach { assertTrue(it, NotificationNavigation.isAllowedInWebView(it)) }
        // Rejected are a look-alike suffix, the payment host used as a prefix of another domain,
        // and plain http.
        listOf(
            "https://evilstorefront.example", "https://shaparak.ir.evil.example",
            "http://pay.shaparak.ir"
        ).forEach { assertFalse(it, NotificationNavigation.isAllowedInWebView(it)) }
    }

    @Test
    fun resolveKeepsDeepLinksOnTheShopElseFallsBack() {
        val base = "https://shop.storefront.example"
        // An untrusted base is replaced by the shop base URL, even when the deep link is fine.
        assertEquals(base, NotificationNavigation.resolve("http://elsewhere.example", "/orders/5"))
        assertEquals("$base/cart", NotificationNavigation.resolve("$base/cart", null))
        // A path deep link replaces the base's path (/cart becomes /orders/5); it is not appended
        // to it.
        assertEquals("$base/orders/5", NotificationNavigation.resolve("$base/cart", "/orders/5"))
        assertEquals("$base/offers", NotificationNavigation.resolve(base, "$base/offers"))
        // An off-shop absolute link and an unparseable one both fall back to the base.
        assertEquals(base, NotificationNavigation.resolve(base, "https://evil.example/orders/5"))
        assertEquals(base, NotificationNavigation.resolve(base, "::not a uri"))
    }

    @Test
    fun notificationPermissionRules() {
        // A request needs SDK 33 or higher, Firebase configured and the permission not yet
        // granted. Each false case changes one of these.
        assertTrue(PushPermissionPolicy.shouldRequestNotificationPermission(33, true, false))
        assertFalse(PushPermissionPolicy.shouldRequestNotificationPermission(32, true, false))
        assertFalse(PushPermissionPolicy.shouldRequestNotificationPermission(33, false, false))
        assertFalse(PushPermissionPolicy.shouldRequestNotificationPermission(33, true, true))
        // Below 33 posting is allowed without a grant; from 33 on it follows the grant.
        assertTrue(PushPermissionPolicy.canPostNotifications(32, false))
        assertTrue(PushPermissionPolicy.canPostNotifications(33, true))
        assertFalse(PushPermissionPolicy.canPostNotifications(33, false))
    }
}

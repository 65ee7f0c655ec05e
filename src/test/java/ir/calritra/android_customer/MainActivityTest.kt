/*
 * Robolectric tests that launch MainActivity and check what its WebView loads, where its
 * WebViewClient sends each link, how the SafeAreaFrameLayout around the WebView pads itself, and
 * when the notification permission is asked for. Each test builds a fresh activity with launch(),
 * which runs setup() so onCreate has already loaded a URL. loadedUrl then reads that URL back from
 * the WebView's shadow.
 */
package ir.calritra.android_customer

import android.Manifest
import android.content.Intent
import android.webkit.WebView
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * putExtra with a null value still adds the key, so launch() with no argument gives
     * loadInitialUrl a null extra.
     */
    private fun intent(initialUrl: String?) =
        Intent(app, MainActivity::class.java).putExtra("initialUrl", initialUrl)

    private fun launch(initialUrl: String? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent(initialUrl)).setup()

    private fun loadedUrl(controller: ActivityController<MainActivity>): String? =
        shadowOf(controller.get().findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun loadsTrustedInitialUrlElseBaseUrl() {
        val base = "https://shop.storefront.example"
        assertEquals(base, loadedUrl(launch()))
        assertEquals("$base/orders/5", loadedUrl(launch("$base/orders/5")))
        // Same host and path but http, so the extra is not trusted and the base URL loads instead.
        assertEquals(base, loadedUrl(launch("http://shop.storefront.example/orders/5")))
    }

    @Test
    fun newIntentLoadsItsTrustedUrlElseBaseUrl() {
        val controller = launch("https://shop.storefront.example/cart")
        controller.newIntent(intent("https://shop.storefront.example/orders/7"))
        assertEquals("https://shop.storefront.example/orders/7", loadedUrl(controller))
        // The untrusted URL replaces the page with the base URL, not the /orders/7 page that was
        // showing before.
        controller.newIntent(intent("https://evil.example/orders/7"))
        assertEquals("https://shop.storefront.example", loadedUrl(controller))
    }

    @Suppress("DEPRECATION")
    @Test
    fun webViewKeepsAllowedLinksAndHandsOthersToTheSystem() {
        val activity = launch().get()
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        val client = shadowOf(webView).webViewClient
        // false means the WebView loads the link itself, so no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pay.shaparak.ir/checkout"))
        assertNull(shadowOf(activity).nextStartedActivity)

        // true means the WebView drops the link, and an ACTION_VIEW intent carrying the same URL
        // is started instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://maps.example/shop"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://maps.example/shop", started.dataString)

        // With this set, Robolectric throws ActivityNotFoundException when no activity matches the
        // intent, which sends the tel: link into the catch branch and its toast.
        shadowOf(app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"))
        assertEquals(
            app.getString(R.string.external_link_failed),
            ShadowToast.getTextOfLatestToast()
        )
    }

    @Test
    fun safeAreaPadsByTheLargerOfBarAndCutoutPerEdge() {
        val webView = launch().get().findViewById<WebView>(R.id.webView)!!
        val layout = webView.parent as SafeAreaFrameLayout
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(30, 80, 0, 0))
            .build()
        layout.dispatchApplyWindowInsets(insets.toWindowInsets())
        assertEquals(
            listOf(30, 80, 0, 48),
            listOf(layout.paddingLeft, layout.paddingTop, layout.paddingRight, layout.paddingBottom)
        )
    }

    @Test
    fun asksForNotificationPermissionOnlyWhenFirebaseIsConfigured() {
        // No FirebaseApp is registered yet, so the Firebase check fails and no request is made.
        assertNull(shadowOf(launch().get()).lastRequestedPermission)

        // Registering an app makes FirebaseApp.getApps non-empty. The request below is only
        // expected because the test SDK level is 33 or higher, as notificationPermissionRules
        // requires.
        val firebase = FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("shop")
                .setApiKey("key").build()
        )
        try {
            val request = shadowOf(launch().get()).lastRequestedPermission
            assertEquals(
                listOf(Manifest.permission.POST_NOTIFICATIONS),
                request.requestedPermissions.toList()
            )
        } finally {
            // FirebaseApp keeps its apps in a process-wide registry, so this app is deleted in any
            // outcome to keep it out of later tests.
            firebase.delete()
        }
    }
}

/*
 * Robolectric tests that hand RemoteMessage bundles straight to MyFirebaseMessagingService and
 * check what it leaves behind: the token saved in shared preferences, and the notifications seen
 * by the shadow NotificationManager. Every message goes through receive(). text() then reduces a
 * notification to its title, its body and the URL its tap opens, so one list comparison checks all
 * three.
 */
package ir.calritra.android_customer

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)

    /**
     * The google.message_id key is what RemoteMessage reads as the message id. Each remaining pair
     * becomes a data field.
     */
    private fun receive(messageId: String, vararg data: Pair<String, String>) {
        val bundle = Bundle().apply { putString("google.message_id", messageId) }
        data.forEach { (key, value) -> bundle.putString(key, value) }
        service.onMessageReceived(RemoteMessage(bundle))
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun Notification.text() = listOf(
        extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
        extras.getCharSequence(Notification.EXTRA_TEXT).toString(),
        shadowOf(contentIntent).savedIntent.getStringExtra("initialUrl")
    )

    @Test
    fun storesTheNewestToken() {
        // Both tokens go to the same preference key, so only the second remains.
        service.onNewToken("first")
        service.onNewToken("second")
        val preferences = app.getSharedPreferences(
            MyFirebaseMessagingService.PUSH_PREFERENCES,
            Context.MODE_PRIVATE
        )
        assertEquals("second", preferences.getString(MyFirebaseMessagingService.PUSH_TOKEN, null))
    }

    @Test
    fun messageBecomesANotificationThatOpensMainActivityAtTheDeepLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The relative deep link /orders/5 is expected to be resolved against the shop base URL.
        receive("m1", "title" to "ارسال شد", "body" to "در راه است", "deep_link" to "/orders/5")
        val notification = notifications().single()
        assertEquals(
            listOf("ارسال شد", "در راه است", "https://shop.storefront.example/orders/5"),
            notification.text()
        )
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun repeatedIdReplacesItsNotificationWithDefaultsAndBaseUrl() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("m2", "title" to "قدیمی", "deep_link" to "/orders/6")
        // Reusing id m2 must leave a single notification. The second message has no title or body,
        // so the defaults appear, and its off-shop deep link falls back to the base URL.
        receive("m2", "deep_link" to "https://evil.example/orders/6")
        assertEquals(
            listOf("فروشگاه", "اعلان جدیدی دارید.", "https://shop.storefront.example"),
            notifications().single().text()
        )
    }

    @Test
    fun postsNothingWithoutPermission() {
        // Without granting POST_NOTIFICATIONS, which the test SDK requires, nothing is posted.
        receive("m3", "title" to "سفارش", "deep_link" to "/orders/7")
        assertTrue(notifications().isEmpty())
    }
}

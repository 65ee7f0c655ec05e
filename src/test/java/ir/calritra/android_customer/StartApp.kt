/*
 * The app's start, with Robolectric as its host; not a test, so the plain test command skips it.
 * Launches MainActivity from the manifest, with the initialUrl extra from -DinitialUrl when given,
 * and prints the URL that the WebView loaded. Given -Dtitle, -Dbody or -DdeepLink, it then does
 * Firebase's part: delivers one message to the service, prints the posted notification, taps it
 * and prints the URL that the running MainActivity loaded.
 */
package ir.calritra.android_customer

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(app, MainActivity::class.java)
            .putExtra("initialUrl", System.getProperty("initialUrl"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val webView = activity.get().findViewById<WebView>(R.id.webView)!!
        println("WebView loaded: ${shadowOf(webView).lastLoadedUrl}")

        val message = Bundle().apply { putString("google.message_id", "start") }
        mapOf("title" to "title", "body" to "body", "deep_link" to "deepLink").forEach { (key, name) ->
            System.getProperty(name)?.let { message.putString(key, it) }
        }
        if (message.size() == 1) return
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(message))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java))
            .allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        val extras = notification.extras
        println("Notification title: ${extras.getCharSequence(Notification.EXTRA_TITLE)}")
        println("Notification body: ${extras.getCharSequence(Notification.EXTRA_TEXT)}")
        println("Notification opens: ${tap.getStringExtra("initialUrl")}")

        notification.contentIntent.send()
        activity.newIntent(shadowOf(app).nextStartedActivity)
        println("WebView loaded after the tap: ${shadowOf(webView).lastLoadedUrl}")
    }
}

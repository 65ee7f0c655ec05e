/*
 * Stores each new push token in private preferences and turns each incoming push message into a
 * system notification that opens MainActivity at a target URL. Title and body come from the
 * notification payload, then the data map, then fixed default text. The target URL comes from
 * NotificationNavigation.resolve, so a missing or rejected deep link falls back to the base URL.
 * PushPermissionPolicy decides whether anything is posted. One id, taken from the message id or
 * else the URL, keys both the PendingIntent and the notification.
 */
package ir.calritra.android_customer

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        // Overwrites any earlier token; apply updates the in-memory value at once and writes to
        // disk in the background.
        getSharedPreferences(PUSH_PREFERENCES, MODE_PRIVATE).edit()
            .putString(PUSH_TOKEN, token).apply()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title ?: message.data["title"] ?: "فروشگاه"
        val body = message.notification?.body ?: message.data["body"] ?: "اعلان جدیدی دارید."
        val targetUrl = NotificationNavigation.resolve(BASE_URL, message.data["deep_link"])
        // Without a message id the URL is used instead, so two id-less messages to the same URL
        // share one notification slot.
        val stableId = message.messageId ?: targetUrl

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8. Creating an existing channel again leaves the user's
        // importance setting unchanged, so doing it for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(
                CHANNEL_ID,
                "وضعیت سفارش‌ها",
                NotificationManager.IMPORTANCE_HIGH
            ))
        }
        val permissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        // Without permission the message is dropped silently, after the channel has already been
        // created.
        if (!PushPermissionPolicy.canPostNotifications(Build.VERSION.SDK_INT, permissionGranted)) return

        val openApp = Intent(this, MainActivity::class.java)
            .putExtra("initialUrl", targetUrl)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Using the id as the request code gives each message its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the initialUrl extra when an id repeats.
        val pendingIntent = PendingIntent.getActivity(
            this,
            stableId.hashCode(),
            openApp,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // The same id as the request code means a repeated message replaces its notification
        // rather than stacking.
        manager.notify(stableId.hashCode(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "tak30_customer_orders"
        const val BASE_URL = "https://shop.storefront.example"
        const val PUSH_PREFERENCES = "tak30_push"
        const val PUSH_TOKEN = "fcm_token"
    }
}

/*
 * The launcher activity: the shop in a WebView inside a SafeAreaFrameLayout. It loads the
 * initialUrl extra when NotificationNavigation trusts it, else the base URL, both at launch and for
 * each new intent that a notification tap brings to the running activity. Links that
 * NotificationNavigation allows stay in the WebView; any other link goes to the system. At start it
 * asks for the notification permission when PushPermissionPolicy says so.
 */
package ir.calritra.android_customer

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp

class MainActivity : Activity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        webView = findViewById(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // The String overload serves every API level: the request overload calls it by default.
            @Suppress("OVERRIDE_DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (NotificationNavigation.isAllowedInWebView(url)) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this@MainActivity,
                        R.string.external_link_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return true
            }
        }
        loadInitialUrl()

        val permissionGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        if (PushPermissionPolicy.shouldRequestNotificationPermission(
                Build.VERSION.SDK_INT,
                FirebaseApp.getApps(this).isNotEmpty(),
                permissionGranted
            )
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                0
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        loadInitialUrl()
    }

    private fun loadInitialUrl() {
        val initialUrl = intent.getStringExtra("initialUrl")
        webView.loadUrl(
            if (NotificationNavigation.isTrustedCustomerOrigin(initialUrl)) initialUrl!!
            else MyFirebaseMessagingService.BASE_URL
        )
    }
}

/*
 * Pure API-level rules that take the SDK level and grant state as arguments, so they run without a
 * device.
 */
package ir.calritra.android_customer

/**
 * پیش از Android 13 ارسال اعلان به مجوز زمان اجرا نیاز ندارد؛ از Android 13 به بعد مجوز اعلان لازم است.
 */
object PushPermissionPolicy {
    private const val ANDROID_13_API = 33

    /**
     * For example, sdk 32 gives false whatever the grant state.
     */
    fun shouldRequestNotificationPermission(
        sdkInt: Int,
        firebaseConfigured: Boolean,
        permissionGranted: Boolean
    ): Boolean = firebaseConfigured && sdkInt >= ANDROID_13_API && !permissionGranted

    fun canPostNotifications(sdkInt: Int, permissionGranted: Boolean): Boolean =
        sdkInt < ANDROID_13_API || permissionGranted
}

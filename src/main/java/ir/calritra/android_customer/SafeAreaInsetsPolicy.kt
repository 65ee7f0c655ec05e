/*
 * Per edge the larger inset wins instead of the sum. A top bar of 24 with a top cutout of 80 gives
 * 80, not 104.
 */
package ir.calritra.android_customer

/** ترکیب حاشیه‌های سیستم‌بار و بریدگی نمایشگر، مستقل از Android API. */
object SafeAreaInsetsPolicy {
    fun merge(systemBars: EdgeInsets, displayCutout: EdgeInsets): EdgeInsets = EdgeInsets(
        left = maxOf(systemBars.left, displayCutout.left),
        top = maxOf(systemBars.top, displayCutout.top),
        right = maxOf(systemBars.right, displayCutout.right),
        bottom = maxOf(systemBars.bottom, displayCutout.bottom)
    )
}

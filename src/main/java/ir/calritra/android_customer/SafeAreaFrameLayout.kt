/*
 * A FrameLayout that pads its content clear of the system bars and the display cutout. Its insets
 * listener merges both per edge through SafeAreaInsetsPolicy. It adds the result to the padding
 * captured at construction.
 */
package ir.calritra.android_customer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class SafeAreaFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Captured once, so each insets pass adds to the original padding rather than to the previous
     * pass's total.
     */
    private val initialPadding = EdgeInsets(paddingLeft, paddingTop, paddingRight, paddingBottom)

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val cutouts = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val requiredInsets = SafeAreaInsetsPolicy.merge(
                EdgeInsets(bars.left, bars.top, bars.right, bars.bottom),
                EdgeInsets(cutouts.left, cutouts.top, cutouts.right, cutouts.bottom)
            )
            view.setPadding(
                initialPadding.left + requiredInsets.left,
                initialPadding.top + requiredInsets.top,
                initialPadding.right + requiredInsets.right,
                initialPadding.bottom + requiredInsets.bottom
            )
            // Insets are returned unconsumed, so children still receive them.
            insets
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Asks for insets to be dispatched again once attached, so the listener sets the padding.
        ViewCompat.requestApplyInsets(this)
    }
}

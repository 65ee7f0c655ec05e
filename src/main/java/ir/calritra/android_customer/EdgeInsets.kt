/*
 * The four inset or padding sizes of a view's edges, in pixels.
 */
package ir.calritra.android_customer

data class EdgeInsets(val left: Int, val top: Int, val right: Int, val bottom: Int)

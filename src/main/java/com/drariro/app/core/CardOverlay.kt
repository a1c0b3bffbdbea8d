/*
 * The floating ride card of the accessibility service: one RideCardView in its own
 * TYPE_ACCESSIBILITY_OVERLAY window that takes no focus, so the driver app below keeps its input.
 * update binds the card and adds the window when it is not on screen yet, placed by the user's
 * overlay position (top, centre or bottom) and as wide as the chosen card layout. The service
 * removes the window itself (hideCard, onUnbind) and clears shown. While the card is on screen the
 * driver can drag it anywhere through OverlayDragListener.
 */
package com.drariro.app.core

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.card.listeners.RideCardView
import app.ride.OverlayDragListener
import com.drariro.app.model.CardStyle
import com.drariro.app.model.GoalAdvice
import com.drariro.app.model.OverlayPosition
import com.drariro.app.model.RideAnalysis
import com.drariro.app.service.RideAccessibilityService
import com.drariro.app.util.cardWidth
import kotlin.jvm.internal.Ref

class CardOverlay(private val service: RideAccessibilityService) {

    @JvmField
    val windowManager: WindowManager = service.getSystemService(WindowManager::class.java)!!

    @JvmField
    val view: RideCardView = RideCardView(service)

    /**
     * TOP|START gravity keeps x and y as plain screen offsets, which is what OverlayDragListener
     * adds the finger's movement to.
     */
    @JvmField
    val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.START
        title = "DrariroCard"
    }

    /**
     * Gates OverlayDragListener: the card follows the finger only while its window is on screen,
     * since updateViewLayout on a removed view throws.
     */
    @JvmField
    var dragging = false

    /** True while the card's window is added; set false by whoever removes it. */
    var shown = false
        set(value) {
            field = value
            dragging = value
        }

    init {
        view.setOnTouchListener(
            OverlayDragListener(Ref.IntRef(), this, Ref.IntRef(), Ref.FloatRef(), Ref.FloatRef())
        )
    }

    /**
     * Redraws the card. A shown card keeps the place it was dragged to and only takes the width of
     * the style's layout; a hidden one is placed anew by the overlay position and added.
     */
    fun update(rideAnalysis: RideAnalysis, cardStyle: CardStyle, destinationInfo: String?, goalAdvice: GoalAdvice?) {
        view.bind(rideAnalysis, cardStyle, destinationInfo, goalAdvice)
        val width = cardWidth(service, cardStyle.layout)
        if (shown) {
            if (layoutParams.width != width) {
                layoutParams.width = width
                windowManager.updateViewLayout(view, layoutParams)
            }
            return
        }
        layoutParams.width = width
        place(width)
        windowManager.addView(view, layoutParams)
        shown = true
    }

    /**
     * Centres the card across the screen. Vertically, TOP sits a margin below the top edge, BOTTOM
     * a margin above the bottom edge and CENTER in the middle; the last two use the card's measured
     * height. Example: a 2400 px screen, a 600 px card and CENTER give y = 900.
     */
    private fun place(width: Int) {
        val metrics = service.resources.displayMetrics
        val margin = (MARGIN_DP * metrics.density).toInt()
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val height = view.measuredHeight
        layoutParams.x = ((metrics.widthPixels - width) / 2).coerceAtLeast(0)
        layoutParams.y = when (service.settings.overlayPosition) {
            OverlayPosition.TOP -> margin
            OverlayPosition.CENTER -> (metrics.heightPixels - height) / 2
            OverlayPosition.BOTTOM -> metrics.heightPixels - height - margin
        }.coerceAtLeast(0)
    }

    private companion object {
        /** Distance from the top or bottom edge, clear of the status and navigation bars. */
        const val MARGIN_DP = 48
    }
}

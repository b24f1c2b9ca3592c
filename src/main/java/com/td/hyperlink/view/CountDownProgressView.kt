/*
 * The splash screen's round "skip" button: a text view with a ring that empties over a short
 * countdown (3 s). start() runs the countdown from the full ring and stop() halts it; each tick
 * reports (what, progress) to the listener, progress going from 100 down to 0, and 0 marks the end.
 * Tapping the view while it counts ends the countdown at once, reporting 0.
 */
package com.td.hyperlink.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class CountDownProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val duration = 3000L
    private var progress = 100
    private var what = 0
    private var listener: ((what: Int, progress: Int) -> Unit)? = null
    private val ringWidth = 2 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ringRect = RectF()

    private val tick = object : Runnable {
        override fun run() {
            progress--
            invalidate()
            listener?.invoke(what, progress)
            if (progress > 0) postDelayed(this, duration / 100)
        }
    }

    init {
        gravity = Gravity.CENTER
        if (text.isNullOrEmpty()) text = "Skip"
        setOnClickListener {
            if (progress > 0) {
                stop()
                progress = 0
                invalidate()
                listener?.invoke(what, progress)
            }
        }
    }

    fun setCountdownProgressListener(what: Int, listener: (what: Int, progress: Int) -> Unit) {
        this.what = what
        this.listener = listener
    }

    fun start() {
        stop()
        progress = 100
        invalidate()
        postDelayed(tick, duration / 100)
    }

    fun stop() {
        removeCallbacks(tick)
    }

    override fun onDraw(canvas: Canvas) {
        val half = ringWidth / 2
        ringRect.set(half, half, width - half, height - half)
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#33000000")
        canvas.drawOval(ringRect, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        paint.color = currentTextColor
        canvas.drawArc(ringRect, -90f, 360f * progress / 100, false, paint)
        super.onDraw(canvas)
    }
}

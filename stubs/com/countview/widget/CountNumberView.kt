// Stands in for the CountNumberView widget (com.countview.widget, not on Maven Central): a text view
// that counts from one number up to another over a duration, with a postfix after the number.
package com.countview.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CountNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var duration = 1000L
    // Read on every frame, so a postfix set after setValue still shows.
    private var postfix = ""
    private var animator: ValueAnimator? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    // Counts from `from` to `target`; the interpolated value stays between the two.
    fun setValue(target: String, from: String) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(from.toInt(), target.toInt()).apply {
            duration = this@CountNumberView.duration
            addUpdateListener { text = "${it.animatedValue}$postfix" }
            start()
        }
    }
}

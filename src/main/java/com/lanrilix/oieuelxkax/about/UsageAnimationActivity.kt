/*
 * Shows a full-width, content-high window pinned to the screen bottom and plays the frame
 * animation held by its image view, stopping it when the activity is destroyed.
 */
package com.lanrilix.oieuelxkax.about

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.xy.bigfont.yjdzb.R

class UsageAnimationActivity : AppCompatActivity() {
    private var animation: AnimationDrawable? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_anim)
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Reassigning attributes applies the changed width and height to the window.
        window.attributes = lp
        // The layout's image drawable must be an AnimationDrawable, or this cast throws.
        animation = findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        animation?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (animation != null && animation!!.isRunning) animation!!.stop()
    }
}

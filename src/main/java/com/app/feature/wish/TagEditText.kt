package com.app.feature.wish

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The tag dialog's text field (dialog_tag_edit); a plain EditText. */
class TagEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)

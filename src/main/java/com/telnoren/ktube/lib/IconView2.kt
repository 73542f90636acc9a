/*
 * Image view that stays square: after the normal measure pass, its height is replaced by its
 * measured width.
 */
package com.telnoren.ktube.lib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class IconView2 : AppCompatImageView {
    constructor(context: Context) : super(context)

    /**
     * Only the height is overridden, so the view can end up taller or shorter than its height spec
     * asks.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

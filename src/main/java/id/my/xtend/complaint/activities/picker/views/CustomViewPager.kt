/*
 * A ViewPager whose dragging can be switched off. While swipe is false, both interception and
 * touch handling return false, so the pager neither changes pages nor consumes the gesture.
 */
package id.my.xtend.complaint.activities.picker.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager: ViewPager {
    /**
     * Starts true, so the pager behaves as a plain ViewPager until setSwipePager(false) is called.
     */
    var swipe = true

    constructor(context: Context,attrs: AttributeSet?) : super(context,attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (swipe){
            super.onInterceptTouchEvent(ev)
        }else{
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (swipe){
            super.onTouchEvent(ev)
        }else{
            false
        }
    }

    fun setSwipePager(swipe: Boolean){
        this.swipe = swipe
    }
}

/*
 * Shows a list of video views one per page in a swipeable pager, which is built in code and added
 * to the inflated layout once the activity exists. When a page is selected, every other view that
 * is playing is stopped and the selected one is started. The index is then passed to the host
 * activity and to the channel fragment, if one was set. setReal replaces the views and detaches
 * them from any earlier parent so the adapter can add them again. setPtzCtrl turns off swiping,
 * and setPtzCtrl, setCurrentPage and setReal do nothing to the pager until onActivityCreated has
 * built it.
 */
package id.my.xtend.complaint.fragments.myHomeCamera

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeCamera.MyHomeCameraActivity
import id.my.xtend.complaint.libraries.tech.customView.BaseVideoActivity
import id.my.xtend.complaint.libraries.tech.util.VideoBaseView

class RealSingleFragment : Fragment() {
    private var layoutVideo: LinearLayout? = null
    /**
     * Index of the last selected page, starting at 0; setPtzCtrlEn uses it to find the current
     * view.
     */
    private var m_s32Select: Int = 0
    private var viewPager: ScrollViewPager? = null
    private var m_adapterViewPager: AdapterViewPager? = null
    private var videoActivity: BaseVideoActivity? = null
    private var m_chFragment: ChannelFragment? = null
    /**
     * Views shown by the pager, where list index equals page position; the adapter reads this list
     * directly, so it must be changed only through setReal followed by notifyDataSetChanged.
     */
    private var arrayRealView: MutableList<VideoBaseView> = ArrayList()

    fun newInstance(): RealSingleFragment  =
            RealSingleFragment()

    /**
     * videoActivity is set only when the host is MyHomeCameraActivity; otherwise it stays null and
     * page selection skips setSelectCh.
     */
    override fun onAttach(activity: Activity) {
        if (activity is MyHomeCameraActivity) {
            videoActivity = this.activity as BaseVideoActivity?
        }
        super.onAttach(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_real_single, container, false)

        layoutVideo = view.findViewById(R.id.layout_video)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the activity is already gone, no pager is built, and every later pager call sees
        // null.
        val context = activity?.applicationContext
        if (context != null) {
            viewPager = ScrollViewPager(this, context)

            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            viewPager?.layoutParams = params
            m_adapterViewPager = AdapterViewPager()
            viewPager?.adapter = m_adapterViewPager
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

                }

                // For example, selecting page 2 of 4 stops any of pages 0, 1 and 3 that report
                // isPlay, starts page 2, then reports 2 to the activity and the channel fragment.
                override fun onPageSelected(s32Page: Int) {
                    m_s32Select = s32Page
                    playCurrentPage(m_s32Select)
                    videoActivity?.setSelectCh(m_s32Select)
                    m_chFragment?.setSelectChView(m_s32Select)
                }

                override fun onPageScrollStateChanged(arg0: Int) {

                }
            })

            layoutVideo?.addView(viewPager)
        }
    }

    /**
     * Passing true disables swiping and false enables it; the result is false when the pager has
     * not been built yet.
     */
    fun setPtzCtrl(bIsFlag: Boolean): Boolean {
        viewPager?.setIsCanScroll(!bIsFlag)
        return viewPager != null

    }

    /**
     * Forwards the flag to the current page's view only; with an empty list, or an index past its
     * end, nothing happens.
     */
    fun setPtzCtrlEn(bIsFlag: Boolean) {
        if (m_s32Select < arrayRealView.size) {
            arrayRealView[m_s32Select].setPtzCtrl(bIsFlag)
        }
    }

    private fun playCurrentPage(s32Page: Int) {
        stopOtherReal(s32Page)
        playRealView(s32Page)
    }

    fun setCurrentPage(s32Page: Int) {
        viewPager?.setCurrentItem(s32Page, false)
    }

    /**
     * A View can have only one parent, and instantiateItem calls addView, so the old views are
     * removed from their parents before the list is swapped and the adapter is told to rebuild.
     */
    fun setReal(vararg arrayRealView: VideoBaseView) {
        for (realView in this.arrayRealView) {
            if (realView.parent != null) {
                val parent = realView.parent as ViewGroup
                parent.removeView(realView)
            }
        }
        this.arrayRealView.clear()
        this.arrayRealView.addAll(arrayRealView)

        for (realView in this.arrayRealView) {
            realView.setIsShowBorder(false)
        }
        m_adapterViewPager?.notifyDataSetChanged()
    }

    /**
     * Rebuilds all pages on resume, because getItemPosition makes every change notification
     * recreate them.
     */
    override fun onResume() {
        m_adapterViewPager!!.notifyDataSetChanged()
        super.onResume()
    }

    /**
     * Only views that report isPlay are stopped, so views that are already idle are not touched.
     */
    private fun stopOtherReal(s32Select: Int) {
        val s32Count = arrayRealView.size
        for (index in 0 until s32Count) {
            if (index != s32Select && arrayRealView[index].isPlay) {
                arrayRealView[index].stopPlayReal()
            }
        }
    }

    /**
     * An index at or past the list size starts nothing.
     */
    fun playRealView(s32Select: Int) {
        if (arrayRealView.size > s32Select) {
            arrayRealView[s32Select].startRealPlay()
        }
    }

    private inner class AdapterViewPager : PagerAdapter() {

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {

            return arg0 === arg1
        }

        override fun getCount(): Int {

            return arrayRealView.size
        }

        /**
         * POSITION_NONE makes each notifyDataSetChanged destroy and re-create every page, so a new
         * list from setReal is shown in full.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        /**
         * Removes the view now at that index in the list, so this relies on the list not being
         * changed without a notification.
         */
        override fun destroyItem(arg0: ViewGroup, arg1: Int, arg2: Any) {

            if (arrayRealView.size > arg1) {
                arg0.removeView(arrayRealView[arg1])
            }
        }

        /**
         * The view itself is returned as the page key, which matches the identity check in
         * isViewFromObject; an index out of range adds nothing and returns a fresh object.
         */
        override fun instantiateItem(arg0: ViewGroup, arg1: Int): Any {

            if (arrayRealView.size > arg1) {
                arg0.addView(arrayRealView[arg1])
                return arrayRealView[arg1]
            }
            return Any()
        }
    }

    override fun onDestroyView() {
        viewPager?.removeAllViewsInLayout()
        super.onDestroyView()
    }

    fun setChFragment(chFragment: ChannelFragment) {
        m_chFragment = chFragment
    }

    /**
     * When scrolling is off, both touch handlers return false without calling ViewPager, so swipes
     * never change the page.
     */
    class ScrollViewPager : ViewPager {

        private val fragment: RealSingleFragment
        private var m_bIsCanScroll = true

        constructor(fragment: RealSingleFragment, context: Context) : super(context) {
            this.fragment = fragment
        }

        constructor(fragment: RealSingleFragment, context: Context, attrs: AttributeSet) : super(context, attrs) {
            this.fragment = fragment
        }

        fun setIsCanScroll(bIsCanScroll: Boolean) {
            m_bIsCanScroll = bIsCanScroll
        }

        override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
            var bIsTouch = false
            if (m_bIsCanScroll) {
                bIsTouch = super.onTouchEvent(motionEvent)
            }
            return bIsTouch
        }

        override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
            var bInterceptTouchEvent = false
            if (m_bIsCanScroll) {
                bInterceptTouchEvent = super.onInterceptTouchEvent(motionEvent)
            }
            return bInterceptTouchEvent
        }
    }
}

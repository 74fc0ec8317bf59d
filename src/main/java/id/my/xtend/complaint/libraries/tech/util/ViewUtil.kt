/*
 * Static helpers for views and screens. They attach click or long-click listeners and return the
 * view for chaining, and read window or display size in pixels. They convert between dp and px
 * using the application context's display density, and map the default locale's language to a
 * numeric code.
 */
package id.my.xtend.complaint.libraries.tech.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import id.my.xtend.complaint.core.BaseApplication
import java.util.Locale
import java.util.Objects

class ViewUtil {
	companion object {

		/**
		 * 为view设置click监听器
		 * [view] 控件
		 * [listener] 回调
		 */
		fun setViewListener(
			view : View,
			listener : View.OnClickListener
		): View {
			view.setOnClickListener(listener)
			return view
		}

		/**
		 * 为activity里的控件设置click监听器
		 * [activity] 活动
		 * [s32ViewId] 控件id
		 * [listener] 回调
		 */
		fun setViewListener(
			activity : Activity,
			s32ViewId : Int,
			listener : View.OnClickListener,
		): View {
			val view = activity.findViewById<View?>(s32ViewId)
			// Throws NullPointerException when the id is not in the activity's layout.
			Objects.requireNonNull(view)
			view!!.setOnClickListener(listener)
			return view
		}

		/**
		 * 为view里的控件设置click监听器
		 * [v] 跟视图
		 * [s32ViewId] 控件id
		 * [listener] 回调
		 */
		fun setViewListener(
			v : View,
			s32ViewId : Int,
			listener : View.OnClickListener,
		): View {
			val view = v.findViewById<View?>(s32ViewId)
			// A missing id fails here through !! with NullPointerException.
			view!!.setOnClickListener(listener)
			return view
		}

		/**
		 * 为activity里的控件设置long click监听器
		 * [activity] 活动
		 * [s32ViewId] 控件id
		 * [onLongClickListener] 回调
		 */
		fun setViewLongListener(
			activity : Activity,
			s32ViewId : Int,
			onLongClickListener : View.OnLongClickListener,
		): View {
			val view = activity.findViewById<View?>(s32ViewId)
			Objects.requireNonNull(view)
			view!!.setOnLongClickListener(onLongClickListener)
			return view
		}

		/**
		 * 获取窗口宽度
		 */
		fun getWindowWidth(context : Context): Int {
			val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
			Objects.requireNonNull<Any?>(wm)
			val outMetrics = DisplayMetrics()
			wm!!.defaultDisplay.getMetrics(outMetrics)
			return outMetrics.widthPixels
		}

		/**
		 * 获取窗口高度
		 */
		fun getWindowHeigh(context : Context): Int {
			val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
			Objects.requireNonNull<Any?>(wm)
			val outMetrics = DisplayMetrics()
			wm!!.defaultDisplay.getMetrics(outMetrics)
			return outMetrics.heightPixels
		}

		fun dp2px(s32DpValue: Int): Int {
			val scale: Float = BaseApplication.applicationContext().resources.displayMetrics.density
			// Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
			return (s32DpValue * scale + 0.5f).toInt()
		}

		fun px2dp(s32PxValue: Int): Int {
			val scale: Float = BaseApplication.applicationContext().resources.displayMetrics.density
			// 28px at density 2.75 gives 10.18 + 0.5, which truncates to 10.
			return (s32PxValue / scale + 0.5f).toInt()
		}

		/*
		 * 获取APP分辨率
		 */
		fun getScreenDispaly(context: Context): IntArray {
			val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
			val heigth = wm!!.defaultDisplay.width
			val width = wm.defaultDisplay.height
			return intArrayOf(heigth, width)
		}

		/*
		 * 获取APP语言
		 */
		fun getLanguageCode(): Int {
			// Only the language part is compared, so every Chinese variant maps to 2052. Any
			// language other than zh, tr or th, English included, falls through to 2057.
			val language = Locale.getDefault().language

			if (language == "zh") {
				return 2052
			} else if (language == "tr") {
				return 1055
			} else if (language == "th") {
				return 1054
			} else {
				return 2057
			}
		}
	}
}

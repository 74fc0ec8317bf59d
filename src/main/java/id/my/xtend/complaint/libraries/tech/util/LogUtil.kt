/*
 * Wraps android.util.Log so callers pass only a message. Each level method reads the stack to find
 * the calling class and builds the tag from the custom prefix, an underscore and that class's
 * simple name. dLong and eLong split long messages into 2000-character pieces and log each piece
 * through d or e.
 */
package id.my.xtend.complaint.libraries.tech.util

import android.util.Log

/**
 * 对android操作日志的的简单封装
 *
 */

class LogUtil {
    companion object {
        /**
         * Shared by all callers, and an empty prefix gives tags such as "_Foo".
         */
        var m_strCustomTagPrefix = ""

        private val LOG_MAXLENGTH = 2000

        fun setCustomTagPrefix(strCustomTagPrefix: String) {
            m_strCustomTagPrefix = strCustomTagPrefix
        }

        fun getCallerStackTraceElement(): StackTraceElement {
            val stackTraceElements = Thread.currentThread().stackTrace
            // The fixed index assumes a set number of frames between the logging call and this
            // method, so adding or removing a wrapper layer changes which class names the tag.
            return stackTraceElements[4]
        }

        private fun generateTag(caller: StackTraceElement): String {
            var tag = "%s"
            var cleanClassName = caller.className
            // For "a.b.Foo", lastIndexOf finds the last dot and the substring is "Foo"; with no
            // dot, -1 + 1 keeps the whole name.
            cleanClassName = cleanClassName.substring(cleanClassName.lastIndexOf(".") + 1)
            tag = String.format(tag, cleanClassName)
            tag = m_strCustomTagPrefix + "_" + tag
            return tag
        }


        fun d(strContent: String) {
            val caller = getCallerStackTraceElement()
            val tag = generateTag(caller)

            Log.d(tag, strContent)
        }

        fun e(strContent: String) {
            val caller = getCallerStackTraceElement()
            val tag = generateTag(caller)

            Log.e(tag, strContent)
        }


        fun i(strContent: String) {
            val caller = getCallerStackTraceElement()
            val tag = generateTag(caller)
            Log.i(tag, strContent)
        }

        fun v(strContent: String) {
            val caller = getCallerStackTraceElement()
            val tag = generateTag(caller)
            Log.v(tag, strContent)
        }

        fun w(strContent: String) {
            val caller = getCallerStackTraceElement()
            val tag = generateTag(caller)
            Log.w(tag, strContent)
        }

        /**
         * 实现对log内容为较长的情况进行输出
         * @param strMsg 消息体
         */
        fun dLong(strMsg: String) {
            var start = 0
            var end = LOG_MAXLENGTH
            // At most 100 pieces are logged, so any text past 200,000 characters is dropped.
            for (i in 0..99) {
                //剩下的文本还是大于规定长度
                if (strMsg.length > end) {
                    d(strMsg.substring(start, end))
                    start = end
                    end += LOG_MAXLENGTH
                } else {
                    d(strMsg.substring(start, strMsg.length))
                    break
                }
            }
        }

        /**
         * 实现对log内容为较长的情况进行输出
         * @param strMsg 消息体
         */
        fun eLong(strMsg: String) {
            var start = 0
            var end = LOG_MAXLENGTH
            for (i in 0..99) {
                //剩下的文本还是大于规定长度
                if (strMsg.length > end) {
                    e(strMsg.substring(start, end))
                    start = end
                    end += LOG_MAXLENGTH
                } else {
                    e(strMsg.substring(start, strMsg.length))
                    break
                }
            }
        }
    }
}

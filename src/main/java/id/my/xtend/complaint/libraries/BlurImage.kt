/*
 * Produces a blurred ARGB_8888 copy of a bitmap with RenderScript's blur intrinsic. The source is
 * first copied pixel by pixel into a fresh ARGB_8888 bitmap, and its allocation feeds the blur.
 * The result is written into a second bitmap of the same size, which is returned. A RenderScript
 * context is created and destroyed on each call.
 */
package id.my.xtend.complaint.libraries

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class BlurImage {
    companion object {
        fun generate(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
            // The radius is capped at the intrinsic's maximum of 25, so 40 becomes 25; values at
            // or below zero pass through unchanged.
            val radius = if (radius > 25f) 25f else radius
            val srcBitmap = convertBitmap(bitmap)
            return Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
                .apply {
                    RenderScript.create(context).let { rs ->
                        val input = Allocation.createFromBitmap(rs, srcBitmap)
                        val output = Allocation.createFromBitmap(rs, this)
                        // U8_4 describes four 8-bit channels per pixel, which matches the
                        // ARGB_8888 allocations.
                        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                            setInput(input)
                            setRadius(radius)
                            forEach(output)
                        }
                        // The blurred pixels are copied from the output allocation into the bitmap
                        // returned by apply.
                        output!!.copyTo(this)
                        rs.destroy()
                    }
                }
        }

        private fun convertBitmap(bitmap: Bitmap): Bitmap {
            // One Int per pixel; a 100 by 50 bitmap needs 5000 entries. getPixels fills them as
            // ARGB colours whatever the source config is.
            val pix = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pix, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val mutableBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            mutableBitmap.setPixels(pix, 0, mutableBitmap.width, 0, 0, mutableBitmap.width, mutableBitmap.height)
            return mutableBitmap
        }
    }
}

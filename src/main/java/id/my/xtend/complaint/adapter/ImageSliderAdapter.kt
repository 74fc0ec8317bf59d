/*
 * Feeds a ViewPager with one slide per Ads entry, loading each ad's image with Picasso. Each page
 * is inflated in instantiateItem, added to the container and returned as its own key, so
 * isViewFromObject and destroyItem treat that object as the page view. A Picasso Target switches
 * between the placeholder text and the image as the load progresses.
 */
package id.my.xtend.complaint.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Ads

class ImageSliderAdapter(var context: Context, var ads: ArrayList<Ads>) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ad = ads[position]
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.slider_image, container, false)
        val sliderItem: ImageView = view.findViewById(R.id.slider_item)
        val placeHolder: TextView = view.findViewById(R.id.slider_placeholder)

        // Shows the placeholder text while loading and swaps in the image once the bitmap arrives;
        // onBitmapFailed changes nothing, so a failed load leaves the placeholder showing.
        val target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                placeHolder.visibility = View.VISIBLE
                sliderItem.visibility = View.GONE
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                placeHolder.visibility = View.GONE
                sliderItem.visibility = View.VISIBLE
                sliderItem.setImageBitmap(bitmap)
            }

        }

        // Picasso keeps targets weakly, so the tag holds a strong reference
        sliderItem.tag = target

        // Exceptions thrown while building or starting the request fall back to the banner
        // drawable as the image view's background.
        try {
            val builder = Picasso.get()
                    .load(ad.image)
                    .placeholder(R.drawable.ic_hourglass)
            builder.into(target)
        } catch (e: Exception) {
            sliderItem.setBackgroundResource(R.drawable.banner)
        }


        container.addView(view)

        return view
    }

    override fun getCount(): Int {
        return ads.size
    }

    /**
     * The cast requires the root of slider_image to be a RelativeLayout; because the page view is
     * its own key, this is an identity check.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as RelativeLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }
}

/*
 * Shows a swipeable full-screen pager of images built from string lists passed in the launching
 * Intent, with either a cancel button or a yes/no confirmation bar. URLs take precedence over file
 * paths when pages are built, and paths whose files no longer exist are skipped. Both exits return
 * the path list as the FILES_PATH extra, with RESULT_OK only from the yes button and
 * RESULT_CANCELED from cancel or no.
 */
package id.my.xtend.complaint.activities.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.camera.ImageViewer.ImageViewFragment
import id.my.xtend.complaint.activities.camera.ImageViewer.PagerAdapter

import java.io.File
import java.util.ArrayList

class ImageViewerActivity : AppCompatActivity() {

    private var viewPager: ViewPager? = null
    private var cancelBtn: ImageButton? = null

    private var linearConfirm: LinearLayout? = null
    private var yesBtn: Button? = null
    private var noBtn: Button? = null
    private var adapter: PagerAdapter? = null
    /**
     * Both lists start empty and are replaced only when the matching extra is present.
     */
    private var listUrl = ArrayList<String>()
    private var listPath = ArrayList<String>()
    private var startIndex: Int = 0
    companion object {
        /**
         * PHOTOS_URL and FILES_PATH carry ArrayList<String> extras, START_INDEX an Int page
         * position, and CONFIRM_VIEW a Boolean that selects the confirmation bar.
         */
        const val PHOTOS_URL="photo_download_url"
        const val START_INDEX="startIndex"
        const val FILES_PATH="file_absolute_path"

        const val CONFIRM_VIEW =  "using_confirmation_view"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        viewPager = findViewById(R.id.image_viewer_pager)
        cancelBtn = findViewById(R.id.image_viewer_cancel)
        cancelBtn?.setOnClickListener { cancel() }
        linearConfirm = findViewById(R.id.image_viewer_confirm_view)
        yesBtn = findViewById(R.id.confirm_yes)
        yesBtn?.setOnClickListener { success() }
        noBtn = findViewById(R.id.confirm_no)
        noBtn?.setOnClickListener { cancel() }

        intent.extras?.let { bundle->
            if(bundle.containsKey(FILES_PATH))
               // getStringArrayList returns null if the key holds null or another type, and the !!
               // then throws.
               listPath = bundle.getStringArrayList(FILES_PATH)!!
            if(bundle.containsKey(PHOTOS_URL))
                listUrl = bundle.getStringArrayList(PHOTOS_URL)!!
            // Defaults to false, showing only the cancel button.
            if(bundle.getBoolean(CONFIRM_VIEW, false)){
                linearConfirm?.visibility = View.VISIBLE
                cancelBtn?.visibility = View.GONE
            }else{
                linearConfirm?.visibility = View.GONE
                cancelBtn?.visibility = View.VISIBLE
            }
            startIndex = bundle.getInt(START_INDEX, 0)
        }
        initPagerView()
    }
    private fun initPagerView(){
        // The guard ensures the adapter and its fragments are created only once per activity
        // instance.
        if(adapter == null){
            adapter = PagerAdapter(supportFragmentManager)
            viewPager?.adapter = adapter
            assignFragment()
            // Sized from listPath, so every file-backed page stays alive instead of being
            // recreated when swiped away.
            viewPager?.offscreenPageLimit = listPath.size
            // startIndex counts pages after missing files are dropped. With paths A, B and C where
            // B is missing, index 1 shows C.
            viewPager?.currentItem = startIndex
        }
    }
    private fun assignFragment(){
        if(listUrl.isNotEmpty()){
            for( url in listUrl){
                val imgFragment = ImageViewFragment()

                imgFragment.addUrl(url)
                adapter?.addFragment(imgFragment)
            }
        }else if(listPath.isNotEmpty()){
            for(path in listPath){
                // Missing files are dropped silently, so there can be fewer pages than entries in
                // listPath.
                if(File(path).exists()){
                    val imgFragment = ImageViewFragment()
                    imgFragment.addAbsolutePath(path)
                    adapter?.addFragment(imgFragment)
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    private fun cancel(){
        val intent = Intent()
        // The returned list is the received path list, including paths skipped for missing files.
        intent.putStringArrayListExtra(FILES_PATH, ArrayList(listPath))
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun success(){
        val intent = Intent()
        intent.putStringArrayListExtra(FILES_PATH, ArrayList(listPath))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

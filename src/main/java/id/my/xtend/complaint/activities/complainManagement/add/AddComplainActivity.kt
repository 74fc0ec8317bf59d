/*
 * Runs the form for adding a complaint: the user picks a site on a screen that returns a result,
 * chooses a category from a popup list, attaches up to four photos and sends. The activity leaves
 * loading, navigation, deletion and submission to its presenter, which answers through the View
 * callbacks. Photos are held in two parallel lists, cache file paths and scaled bitmaps. Adapter
 * positions index the path list, so both lists must keep the same order and length. Camera and
 * site results come back through onActivityResult and are told apart by the two request codes.
 */
package id.my.xtend.complaint.activities.complainManagement.add

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.complainAdd.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.ComplainCategory
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightArrow
import my.net.pelvotro.genietemplate.Input.EdittextDropdown
import java.io.File
import java.util.Locale

class AddComplainActivity : BaseActivity(), AddComplainContracts.View {
    /**
     * Built while the activity is constructed and set to null in onDestroy, so any later presenter
     * call through ?. does nothing.
     */
    var presenter: AddComplainContracts.Presenter? = AddComplainPresenter(this)

    private var sendBtn: Button? = null
    private var inputPlace: ContainerWithRightArrow? = null
    private var complainCategory: EdittextDropdown? = null
    private var complainCategories: ArrayList<ComplainCategory> = ArrayList()
    /**
     * Stays null until a category is tapped in the popup, and then sendComplain passes a null
     * category uuid.
     */
    private var complainCategoryValue: ComplainCategory? = null
    private var inputDesc: EditText? = null
    private var photoList: RecyclerView? = null
    private var photos: MutableList<Bitmap> = ArrayList()
    private var photoBtn: Button? = null
    private val PHOTO_REQ_CODE = 4471
    private val SITE_REQ_CODE = 3243
    /**
     * Entry i is the file behind photos[i], in capture order.
     */
    private var photoPathList: MutableList<String> = ArrayList()
    private var adapter: Adapter? = null
    /**
     * Null until the site screen returns RESULT_OK with a "siteUuid" extra.
     */
    private var siteUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_complain)
        presenter?.onCreate(intent.extras)

        sendBtn = findViewById(R.id.button_complain_send)
        sendBtn?.setOnClickListener{
            sendComplain()
        }
        inputPlace = findViewById(R.id.add_complain_place)
        inputDesc = findViewById(R.id.add_complain_description)
        photoList = findViewById(R.id.add_complain_photo_list)
        photoBtn = findViewById(R.id.button_complain_photo)
        complainCategory = findViewById(R.id.add_complain_category)

        // Runs after the views are bound, so initDropdownCategory can attach its listener to
        // complainCategory.
        presenter?.prepareCategory()

        setOnClick()
        initToolbar()
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar(){
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.string_add_issue)
        toolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setOnClick() {
        // At most 4 photos can be attached to a complaint
        photoBtn?.setOnClickListener {
            // The limit is counted on the path list, so a capture is allowed while 0 to 3 photos
            // are attached.
            if (photoPathList.size < 4) {
                takePhoto()
            } else {
                val rootView = this.findViewById<View>(android.R.id.content) as? ViewGroup
                // Uses the first child of the content root as the Snackbar anchor, and !! throws
                // if there is none.
                val view = rootView?.getChildAt(0)!!
                Snackbar.make(view, getString(R.string.photo_reach_max), Snackbar.LENGTH_SHORT).show()
            }
        }

        inputPlace?.setOnClickListener {
            presenter?.selectSite(SITE_REQ_CODE)
        }
    }

    private fun initRecyclerView(){
        photoList?.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(this, 2)
        photoList?.layoutManager = layoutManager
        // The click and delete callbacks receive adapter positions, which are used directly as
        // indexes into photoPathList.
        adapter = Adapter(photos, 1)
        adapter!!.onClickListener { _, position ->
            presenter?.previewPhotos(photoPathList, position)
        }
        adapter!!.onDeleteListener { _, position ->
            presenter?.deletePhoto(photoPathList, position)
        }
        photoList?.adapter = adapter
    }

    /**
     * Each tap builds a new dialog over the same list, and ArrayAdapter shows each category's
     * toString() as the row text.
     */
    override fun initDropdownCategory(listCategory: ArrayList<ComplainCategory>) {
        complainCategories = listCategory
        complainCategory?.setOnClickListener {
            val dropdownCategoryPopup = AlertDialog.Builder(this)
            val categoryListView = ListView(this)
            val categoryArrayAdapter = ArrayAdapter(
                this, R.layout.list_text_label,
                listCategory
            )
            categoryArrayAdapter.setDropDownViewResource(R.layout.list_text_label)
            categoryListView.adapter = categoryArrayAdapter
            val alert = dropdownCategoryPopup.setView(categoryListView).create()
            alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            alert.show()
            categoryListView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, _, position, _ ->
                    val category = parent.getItemAtPosition(position) as ComplainCategory
                    complainCategory?.setTextValue(category.name)
                    // The whole object is kept, but only its uuid is read when the complaint is
                    // sent.
                    complainCategoryValue = category
                    alert.dismiss()
                }
        }
    }

    /**
     * Removes the bitmap at the same index as the path the presenter removed, which keeps the two
     * lists aligned.
     */
    override fun assignPath(index: Int) {
        adapter?.removeBitmap(index)
    }

    private fun takePhoto() {
        val cacheDir = Support.getCacheDir(applicationContext)
        // A random 20-character .jpeg name in the app cache directory. The camera is given this
        // path to write to.
        val fileName = Support.generateRandomString(20) + ".jpeg"
        val file = File(cacheDir, fileName)
        presenter?.takePhoto(file.absolutePath, PHOTO_REQ_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Photo results are handled whatever the result code, so a cancelled capture can delete
        // its file. Site results are used only on RESULT_OK.
        if (requestCode == PHOTO_REQ_CODE) {
            onPhotoTaken(resultCode, data)
        } else if (requestCode == SITE_REQ_CODE && resultCode == RESULT_OK) {
            onSiteSelected(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onSiteSelected(data: Intent?){
        siteUuid = data?.getStringExtra("siteUuid")
        val siteDesc = data?.getStringExtra("description")?:"-"
        val sitePlace = data?.getStringExtra("place")?:"--NOT DEFINED--"
        // For example, description "gate" and place "Block A" give "GATE - Block A ". Missing
        // extras become "-" and "--NOT DEFINED--".
        inputPlace?.setSubtitleText("${siteDesc.uppercase(Locale.getDefault())} - $sitePlace ")
    }

    private fun onPhotoTaken(resultCode: Int, data: Intent?){
        // The path comes from the returned intent, not from takePhoto. Without it nothing is added
        // and nothing is deleted.
        val path = data?.extras?.getString("file_image_path", null)
        if (path != null) {
            if (resultCode == RESULT_OK) {
                val options: BitmapFactory.Options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                val bmp: Bitmap = BitmapFactory.decodeFile(path, options)
                val bitmap = Support.rescaleBitmap(bmp, 300)
                // The path and bitmap are appended together so the indexes stay matched.
                photoPathList.add(path)
                photos.add(bitmap)
                // The list is shown again by building a new adapter and linking its listeners
                // again, not by notifying the old one.
                initRecyclerView()
            } else {
                // Capture was cancelled: remove the unused cache file
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Discard photos taken for a complaint that was not sent
        for(path in photoPathList){
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
        super.onBackPressed()
    }

    override fun back() {
        // Calls made by the presenter run the same photo-file cleanup as the system back button.
        onBackPressed()
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }

    private fun sendComplain(){
        // If the view or its subtitle is null, Kotlin's toString on null gives the string "null".
        val place = inputPlace?.getSubtitleText()?.text.toString()
        val description = inputDesc?.text.toString()
        val category = complainCategoryValue?.uuid

        // Passes a copy of the path list. The category uuid and siteUuid may still be null here.
        presenter?.prepareComplain(place, description, category, siteUuid, ArrayList(photoPathList))
    }
}

/*
 * Shows one image in a zoomable GestureImageView, loaded from a local file path or a URL that the
 * caller must set through addAbsolutePath or addUrl before the view is created. Once the view
 * exists, a file path wins over a URL. A file is decoded off the main thread with RxJava, shrunk
 * if either side exceeds maxSize, and set on the main thread, while a URL goes through Glide. The
 * progress bar shows while loading and hides on success or error, and the Rx subscription is
 * disposed when the view is destroyed.
 */
package id.my.xtend.complaint.activities.camera.ImageViewer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import id.my.xtend.complaint.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import kotlin.math.max

class ImageViewFragment : Fragment(){

    var imageView: GestureImageView?= null
    var progressView: ProgressBar?=null
    private var imageUrl: String? = null
    var imagePath:String? = null
    private var loadDisposable: Disposable? = null
    /**
     * Longest side, in pixels, a decoded file may have before it is downscaled.
     */
    var maxSize = 2048

    fun addAbsolutePath(path:String){
        imagePath = path
    }
    fun addUrl(url:String){
        imageUrl = url
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.single_image_viewer, container, false)
        imageView = rootView.findViewById(R.id.image_viewer)
        progressView = rootView.findViewById(R.id.image_loading)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assignView()
    }

    override fun onDestroyView() {
        loadDisposable?.dispose()
        loadDisposable = null
        super.onDestroyView()
    }

    private fun assignView(){
        // If neither value is set, no load starts.
        if(!imagePath.isNullOrEmpty()) assignImageWithFilepath()
        else if(!imageUrl.isNullOrEmpty()) assignImageWithUrl()
    }

    private fun assignImageWithFilepath(){
        progressView?.visibility = View.VISIBLE
        loadDisposable = Observable.create<Bitmap> { emitter ->
            val imgFile = File(imagePath)
            if(imgFile.exists()) {
                val options = BitmapFactory.Options()
                // RGB_565 stores two bytes per pixel instead of four, halving memory for large
                // photos but dropping alpha and some colour depth.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                val bitmap = BitmapFactory.decodeFile(imagePath, options)
                bitmap?.let {
                    // Downscale oversized images by an integer factor
                    if (it.height > maxSize || it.width > maxSize) {
                        // Example with maxSize 2048: a 3000x5000 bitmap gives max(5000/2048,
                        // 3000/2048) = max(2, 1) = 2, so it is scaled to 1500x2500. Integer
                        // division means a largest side between 2049 and 4095 gives factor 1, and
                        // the bitmap is recreated at its original size.
                        val differentSize = max(
                            (it.height/maxSize),
                            (it.width/maxSize)
                        )
                        val newBitmap = Bitmap.createScaledBitmap(
                            it,
                            it.width/differentSize,
                            it.height/differentSize,
                            false
                        )
                        emitter.onNext(newBitmap)
                    }else{
                        emitter.onNext(it)
                    }
                    // A single onNext is always followed by onComplete, and the complete handler
                    // hides the progress bar.
                    emitter.onComplete()
                } ?: emitter.tryOnError(Throwable("Unable to decode image"))
            }else{
                // A missing file ends the stream with an error, which hides the progress bar
                // without setting any image.
                emitter.onError(Throwable(getString(R.string.file_not_exists)))
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Runs on the main thread because of observeOn, while subscribeOn puts the decode
                // on the io scheduler wherever it sits in the chain.
                imageView?.setImageBitmap(it)
            },{
                // Errors only hide the spinner, so the view keeps whatever it showed before.
                progressView?.visibility = View.GONE
            }, {
                progressView?.visibility = View.GONE
            })
    }

    private fun assignImageWithUrl(){
        val option = RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .error(R.drawable.ic_baseline_broken_image_24)
        // Glide.with(this) ties the request to this fragment's lifecycle rather than to the
        // activity.
        Glide.with(this).asBitmap()
            .load(imageUrl)
            .apply(option)
            .into(object : SimpleTarget<Bitmap>(){
                override fun onLoadStarted(placeholder: Drawable?) {
                    progressView?.visibility = View.VISIBLE
                }

                // errorDrawable is the broken-image icon from the options above, so a failed
                // download replaces the spinner with that icon.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    progressView?.visibility = View.GONE
                    imageView?.setImageDrawable(errorDrawable)
                }
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    progressView?.visibility = View.GONE
                    imageView?.setImageBitmap(resource)
                }
            })
    }
}

/*
 * Binds complaint replies to a RecyclerView as a chat-style thread. Replies whose author text
 * matches the signed-in user's name get the reply layout, and the rest get the basic layout.
 * getItemViewType picks the type per position by reading the stored Me record from Realm, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills in the time, the
 * author and either text or a Glide-loaded image. addItem, appendItems and replaceAll change the
 * backing list and notify the view.
 */
package id.my.xtend.complaint.adapter.complainReplies

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import io.realm.Realm

class Adapter(val replies: MutableList<ComplainReply>): RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((ComplainReply, Int) -> Unit)? = null
    private var longListener: ((ComplainReply, Int) -> Boolean)? = null

    fun addItem(reply: ComplainReply){
        replies.add(reply)
        notifyItemInserted(replies.indexOf(reply))
    }

    fun appendItems(replies: List<ComplainReply>){
        this.replies.addAll(replies)
        notifyDataSetChanged()
    }

    /**
     * Copies the entries into the existing backing list instead of swapping the reference, so the
     * list passed to the constructor keeps reflecting what is shown.
     */
    fun replaceAll(replies: List<ComplainReply>){
        this.replies.clear()
        replies.forEach { this.replies.add(it) }
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (ComplainReply, Int) -> Unit){
        clickListener = listener
    }

    fun itemHoldListener(listener: (ComplainReply, Int) -> Boolean){
        longListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater  = LayoutInflater.from(parent.context)
        var holder: ViewHolder
        // The basic thread layout is always inflated. For type 1, the reply layout is inflated as
        // well and used for the holder instead.
        layoutInflater.inflate(R.layout.thread_basic_view, parent, false).let {
            when(viewType){
                1 -> {
                    layoutInflater.inflate(R.layout.thread_reply_view, parent, false).let { replyView ->
                        holder = ViewHolder(parent.context, replyView, viewType)
                    }
                }
                else -> holder = ViewHolder(parent.context, it, viewType)
            }
        }
        return holder
    }

    // Replies posted by the signed-in user use the reply layout (type 1).
    override fun getItemViewType(position: Int): Int {
        // Opens and closes a Realm instance on each call. The name is built as first name, a
        // space, then last name or nothing. So with a missing last name the text ends in a space,
        // and userProfile must match it exactly, including that space.
        val realm: Realm    = Realm.getDefaultInstance()
        val me: Me?         = realm.where(Me::class.java).findFirst()
        val myProfile       = "${me?.firstName} ${me?.lastName ?: ""}"
        realm.close()
        return if(replies[position].userProfile == myProfile){
            1
        }else{
            0
        }
    }

    override fun getItemCount(): Int {
        return replies.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The image branch hides the text view and shows the image view, while the text branch
        // changes neither. Holders are therefore kept out of the recycle pool rather than reused
        // with a previous item's visibility.
        holder.setIsRecyclable(false)
        replies[position].let{ reply->
            reply.uuid?.let{
                reply.createdAt?.let{
                    val date = Support.stringToDateISO(it)
                    val format = Support.getDeviceDateTimeFormat(holder.viewContext, " at ")
                    holder.createdAt?.text = Support.dateToString(date, format)
                }
                reply.userProfile?.let { name ->
                    holder.createdBy?.text = name
                }
                reply.mimeType?.let{ type ->
                    Log.d("typeChat", "MIME TYPE CHAT = $type")
                    reply.response?.let { content ->
                        Log.d("typeChat", "RESPONSE CHAT = $content")
                        when {
                            // Only the exact type text/plain is shown as text. Any other non-null
                            // type treats the response as something Glide can load, with a spinner
                            // as placeholder and a broken-image drawable on failure.
                            type == "text/plain" -> {
                                holder.content?.text = content
                            }
                            else -> {
                                holder.imageContent?.visibility = View.VISIBLE
                                holder.content?.visibility = View.GONE
                                val circularProgressDrawable = CircularProgressDrawable(holder.viewContext!!)
                                with(circularProgressDrawable) {
                                    strokeWidth = 15f
                                    centerRadius = 75f
                                    start()
                                }
                                val options: RequestOptions = RequestOptions()
                                    .error(R.drawable.ic_baseline_broken_image_24)
                                    .placeholder(circularProgressDrawable)
                                Glide.with(holder.itemView)
                                    .load(content).apply(options).into(
                                        holder.imageContent!!
                                    )
                            }
                        }
                    }
                }
                clickListener?.let { holder.itemView?.setOnClickListener {
                        _ -> it(replies[position], position)
                } }
            }
        }
    }

    /**
     * Ids equal positions, so an item's id changes when earlier items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

/*
 * Shows a thread of replies in a RecyclerView, picking a layout per reply by whether its author
 * matches the current user. The author check compares each reply's userProfile with a name built
 * from the first Me record in the default Realm. Binding fills in the date, the author, and either
 * the text or an image loaded by Glide. A click listener set through itemClickListener is attached
 * only when a row is bound, so it should be set before the list is shown.
 */
package id.my.xtend.complaint.adapter.requestFormReplies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.libraries.Support
import io.realm.Realm

class Adapter(val responses: MutableList<RequestResponse>) :
    RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((RequestResponse, Int) -> Unit)? = null
    private var longListener: ((RequestResponse, Int) -> Boolean)? = null

    fun addItem(reply: RequestResponse) {
        responses.add(reply)
        // indexOf returns the first equal element, so the notified position is where that first
        // match sits.
        notifyItemInserted(responses.indexOf(reply))
    }

    fun appendItems(replies: List<RequestResponse>) {
        responses.addAll(replies)
        notifyDataSetChanged()
    }

    fun replaceAll(replies: List<RequestResponse>) {
        responses.clear()
        // Copies into the existing list instead of swapping references, so the list given to the
        // constructor stays the backing list.
        replies.forEach { responses.add(it) }
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (RequestResponse, Int) -> Unit) {
        clickListener = listener
    }

    fun itemHoldListener(listener: (RequestResponse, Int) -> Boolean) {
        longListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.thread_basic_view, parent, false)

        // Type 1 gets the reply layout, while type 0 and any other value reuse the basic layout
        // inflated above.
        val mView = when (viewType) {
            0 -> {
                ViewHolder(parent.context, view, viewType)
            }
            1 -> {
                val replyView =
                    inflater.inflate(R.layout.thread_reply_view, parent, false)

                ViewHolder(parent.context, replyView, viewType)
            }
            else -> {
                ViewHolder(parent.context, view, viewType)
            }
        }

        return mView
    }

    override fun getItemViewType(position: Int): Int {
        // Opens the default Realm on every call and closes it through use. With firstName "Ana"
        // and lastName "Lee" this gives "Ana Lee". With a null lastName it gives "Ana " with a
        // trailing space, and with no Me record it gives "null ".
        val userProfile = Realm.getDefaultInstance().use { realm ->
            val me: Me? = realm.where(Me::class.java).findFirst()
            var profile = "${me?.firstName} "
            profile += me?.lastName ?: ""
            profile
        }

        // Replies written by the current user use the reply layout
        return if (responses[position].userProfile == userProfile) {
            1
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        return responses.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are never recycled, so visibility changes made for image replies cannot carry
        // over to another row.
        holder.setIsRecyclable(false)

        // Replies without a uuid get no data bound.
        if (responses[position].uuid != null) {
            responses[position].createdAt?.let {
                val date = Support.stringToDateISO(it)
                val deviceDateTimeFormat = Support.getDeviceDateTimeFormat(holder.viewContext, " at ")
                holder.createdAt?.text = Support.dateToString(date, deviceDateTimeFormat)
            }

            responses[position].userProfile?.let {
                holder.createdBy?.text = it
            }

            responses[position].mimeType?.let {
                responses[position].response?.let { response ->
                    if (it == "text/plain") {
                        holder.content?.text = response
                    } else {
                        holder.imageContent?.visibility = View.VISIBLE
                        holder.content?.visibility = View.GONE

                        // A spinning progress drawable is shown while the image loads, and the
                        // broken-image icon is shown if the load fails.
                        val build = CircularProgressDrawable(holder.viewContext!!)
                        build.strokeWidth = 15f
                        build.centerRadius = 75f
                        build.start()

                        val options = RequestOptions()
                            .error(R.drawable.ic_baseline_broken_image_24)
                            .placeholder(build)

                        Glide.with(holder.itemView)
                            .load(response)
                            .apply(options)
                            .into(holder.imageContent!!)
                    }
                }
            }

            clickListener?.let {
                holder.itemView.setOnClickListener { _ ->
                    it(responses[position], position)
                }
            }
        }
    }

    /**
     * Ids are the position, so an item's id changes whenever items before it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

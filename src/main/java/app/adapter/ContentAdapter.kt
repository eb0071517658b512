/*
 * Shows each entry of contentList.data as a RecyclerView row with an image and a title.
 * onCreateViewHolder inflates lv_content, and ContentViewHolder finds its three views once.
 * onBindViewHolder then fills them for a position and attaches a ContentClickListener, which reads
 * this adapter's contentList and activity to open that entry.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pririto.allinonenewsapp.Model.Content_list
import com.pririto.allinonenewsapp.R

/**
 * Both properties are public because ContentClickListener reads them back through the adapter.
 */
class ContentAdapter(val contentList: Content_list, val activity: Activity) : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {
    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // A recycled holder drops the image of the entry it showed before. Glide loads only when
        // content_image is neither empty nor null. DiskCacheStrategy.ALL keeps both the fetched
        // source and the resized result on disk.
        Glide.with(activity).clear(holder.imageView)
        if(contentList!!.data!![position].content_image!="") {
            if (contentList!!.data!![position].content_image != null) {
                Glide.with(activity).load(contentList!!.data!![position].content_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView)
            }
        }
        holder.titleView.text = contentList!!.data!![position].content_title
        // A new listener is set on every bind, so a recycled holder always carries the position it
        // was last bound to.
        holder.categoryLayout.setOnClickListener(ContentClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val layoutInflater = LayoutInflater.from(activity.applicationContext)
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        val categoryView = layoutInflater.inflate(R.layout.lv_content, parent, false)
        return ContentViewHolder(categoryView)
    }

    override fun getItemCount(): Int {
        return contentList!!.data!!.size
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.tv_content_title)
        var imageView: ImageView = itemView.findViewById(R.id.iv_content)
        var categoryLayout: LinearLayout = itemView.findViewById(R.id.ll_category)
    }
}

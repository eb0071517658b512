/*
 * Opens ContentDetailsActivity for the entry at position when its row is tapped. It passes the
 * entry's title, description and image, plus six extras copied from MainActivity's own launch
 * intent, then finishes MainActivity.
 */
package app.adapter

import android.content.Intent
import android.view.View
import com.pririto.allinonenewsapp.Activity.ContentDetailsActivity
import com.pririto.allinonenewsapp.Activity.MainActivity

class ContentClickListener(
    private val adapter: ContentAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast throws ClassCastException unless the adapter was built with a MainActivity.
        val activity = adapter.activity as MainActivity
        // Each of the three fields must be non-null, or !! throws before any intent is built.
        val contentTitle = adapter!!.contentList!!.data!![position].content_title!!
        val contentDescription = adapter!!.contentList!!.data!![position].content_description!!
        val contentImage = adapter!!.contentList!!.data!![position].content_image!!
        val contentDetailIntent = Intent(activity, ContentDetailsActivity::class.java)
        // An extra that is absent from the launch intent is read as null and passed on as null.
        contentDetailIntent.putExtra("com_data_a",activity.intent.getStringExtra("com_data_a"))
        contentDetailIntent.putExtra("com_data_b",activity.intent.getStringExtra("com_data_b"))
        contentDetailIntent.putExtra("com_data_c",activity.intent.getStringExtra("com_data_c"))
        contentDetailIntent.putExtra("com_data_d",activity.intent.getStringExtra("com_data_d"))
        contentDetailIntent.putExtra("com_data_e",activity.intent.getStringExtra("com_data_e"))
        contentDetailIntent.putExtra("adset",activity.intent.getStringExtra("adset"))
        contentDetailIntent.putExtra("co_title",contentTitle)
        contentDetailIntent.putExtra("co_des",contentDescription)
        contentDetailIntent.putExtra("co_img",contentImage)
        activity.startActivity(contentDetailIntent)
        activity.finish()
    }
}

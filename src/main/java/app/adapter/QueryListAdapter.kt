/*
 * Lists queryListResponse.data in a ListView. Each row shows a message and its added date, plus
 * the reply and its modified date when a reply exists. Dates arrive as "yyyy-MM-dd HH:mm:ss" text
 * and are shown through curFormatter as "HH:mm aa  dd MMM". getView reuses convertView when one is
 * given and sets every view or visibility it touches for the position.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.pririto.allinonenewsapp.Model.QueryListResponse
import com.pririto.allinonenewsapp.R
import java.text.SimpleDateFormat
import java.util.Date

class QueryListAdapter(private val queryListResponse: QueryListResponse, private val activity: Activity) : BaseAdapter() {
    private var inflater: LayoutInflater?

    init {
        this.inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater!!.inflate(R.layout.lv_msg, null)
        }

        val message : TextView = convertView!!.findViewById(R.id.tv_message)
        val replyText: TextView = convertView.findViewById(R.id.tv_reply)
        val date: TextView = convertView.findViewById(R.id.tv_date_added)
        val dateModified: TextView = convertView.findViewById(R.id.tv_date_modified)
        val queryLayout: LinearLayout = convertView.findViewById(R.id.ll_message)
        val replyLayout: LinearLayout = convertView.findViewById(R.id.ll_reply)

        // Both formatters are built on every getView call, using the device's default locale and
        // time zone.
        val sdf : SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var dateObj : Date
        val curFormatter : SimpleDateFormat = SimpleDateFormat("HH:mm aa  dd MMM")

        // If date_added is null or fails to parse, the error is logged and the date label is
        // left empty for this row.
        try {
            dateObj = sdf.parse((queryListResponse!!.data!![position].date_added))
            date!!.setText(curFormatter.format(dateObj))
        } catch (e : Exception) {
            e.printStackTrace()
            date.text = ""
        }

        // A reply of null or "" hides the whole reply block, so date_modified is parsed only for
        // rows that have a reply.
        if (queryListResponse!!.data!![position].reply == null || queryListResponse!!.data!![position].reply.equals("")) {
            replyLayout!!.visibility = View.GONE
        } else {
            // Visibility is set back to VISIBLE because a recycled row may have been hidden for an
            // earlier entry.
            replyLayout!!.visibility = View.VISIBLE
            replyText!!.setText(queryListResponse!!.data!![position].reply)
            // A date_modified that fails to parse is logged and leaves the modified-date label
            // empty.
            try {
                dateObj = sdf.parse((queryListResponse!!.data!![position].date_modified))
                dateModified!!.setText(curFormatter.format(dateObj))
            } catch (e : Exception) {
                e.printStackTrace()
                dateModified.text = ""
            }
        }

        // The message is set for every row, whether or not a reply shows.
        message!!.setText(queryListResponse!!.data!![position].message)
        return convertView
    }

    /**
     * Returns the position, not the entry.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return queryListResponse!!.data!!.size
    }
}

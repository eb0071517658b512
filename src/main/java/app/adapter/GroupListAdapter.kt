package app.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pririto.allinonenewsapp.Model.GroupListResponse
import com.pririto.allinonenewsapp.R

/**
 * ListView adapter over groupListResponse.data. showCount turns the count label on or off for every
 * row.
 */
class GroupListAdapter(private val groupListResponse: GroupListResponse, private val activity: Activity, private val showCount: Boolean) : BaseAdapter() {
    private var inflater: LayoutInflater?

    init {
        this.inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            // A view is inflated only when the ListView has none to recycle, and a reused view
            // gets every field rewritten below.
            convertView = inflater!!.inflate(R.layout.lv_grp, null)
        }
        val name: TextView = convertView!!.findViewById(R.id.tv_name)
        val count: TextView = convertView.findViewById(R.id.tv_cnt)
        name.text = groupListResponse!!.data[position].user_name
        count.text = groupListResponse!!.data[position].count
        // The count is hidden when it is the string "0" or when showCount is false. For example,
        // count "3" with showCount true shows "3".
        if (groupListResponse!!.data[position].count.equals("0") || !showCount) {
            count.visibility = View.GONE
        } else {
            count.visibility = View.VISIBLE
            count.text = groupListResponse!!.data[position].count.toString()
        }
        return convertView
    }

    /**
     * Returns the position itself, not the data entry.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return groupListResponse.data.size
    }
}

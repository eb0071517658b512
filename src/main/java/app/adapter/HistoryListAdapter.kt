/*
 * Lists historyListResponse.data in a ListView, one row per request with its amount and a status
 * icon. getView inflates lv_hstry only when no recycled convertView is given, then sets both views
 * for the position.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.pririto.allinonenewsapp.Model.HistoryListResponse
import com.pririto.allinonenewsapp.R

class HistoryListAdapter(private val historyListResponse: HistoryListResponse, private val activity: Activity) : BaseAdapter() {
    private var inflater: LayoutInflater?

    init {
        this.inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater!!.inflate(R.layout.lv_hstry, null)
        }
        val amount: TextView = convertView!!.findViewById(R.id.tv_amnt)
        val status: ImageView = convertView.findViewById(R.id.ibtn_sts)
        // The amount is appended as it is; for example, amount "50" gives "Request for 50".
        amount.text = "Request for " + historyListResponse!!.data!![position].amount
        // Status "1" selects ic_com, and any other value selects ic_pndg, so "0" shows the pending
        // icon.
        status.setBackgroundResource(if (historyListResponse!!.data!![position].status.equals("1")) R.drawable.ic_com else R.drawable.ic_pndg)
        return convertView
    }

    /**
     * Returns the position rather than the entry, so callers index data themselves.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return historyListResponse.data!!.size
    }
}

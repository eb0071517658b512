/*
 * Lists notificationListResponse.data in a ListView as cards holding a title and a message, with
 * the card colour marking read state. getView reuses convertView when one is given and otherwise
 * inflates lv_notification. It resets all three views each time, so a recycled card shows only the
 * current entry.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.pririto.allinonenewsapp.Model.NotificationCountListResponse
import com.pririto.allinonenewsapp.R

class NotificationListAdapter(private val notificationListResponse: NotificationCountListResponse, private val activity: Activity) : BaseAdapter() {
    private var inflater: LayoutInflater?

    init {
        this.inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater!!.inflate(R.layout.lv_notification, null)
        }
        val message: TextView = convertView!!.findViewById(R.id.tv_msg)
        val title: TextView = convertView.findViewById(R.id.tv_title)
        val cardView: CardView = convertView.findViewById(R.id.cv_notification)

        title!!.setText(notificationListResponse!!.data!![position].title)
        message!!.setText(notificationListResponse!!.data!![position].message)
        // is_unread 0 gives a white card, and 1, null or any other value gives greyLight. Both
        // branches set a colour, so a recycled card never keeps the previous entry's background.
        val isUnread:Int?=notificationListResponse!!.data!![position].is_unread
        if (isUnread==0){
            cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        else{
            cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.greyLight));
        }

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
        // The row count follows the size of data, which must be non-null.
        return notificationListResponse!!.data!!.size
    }
}

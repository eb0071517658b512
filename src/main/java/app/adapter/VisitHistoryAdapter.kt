/*
 * Supplies a list with one row per entry in the response's data list. Each row's label comes from
 * the entry's numeric type and its status icon from the entry's numeric status. Rows are reused
 * through convertView when the list offers one.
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

import com.pririto.allinonenewsapp.Model.VisitListResponse
import com.pririto.allinonenewsapp.R

class VisitHistoryAdapter(visitListResponse: VisitListResponse, activity : Activity) :
    BaseAdapter() {
    var inflater: LayoutInflater
    val activity : Activity
    val visitListResponse: VisitListResponse
    init {
        // The inflater is fetched once here and reused for every new row that getView builds.
        inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.activity = activity
        this.visitListResponse = visitListResponse
    }
    override fun getCount(): Int {
        // Throws if data is null, so the response must carry a list before the adapter is attached
        // to a list view.
        return visitListResponse.data!!.size
    }

    override fun getItem(position: Int): Any {
        // Returns the position itself rather than the entry, so the entry has to be read from
        // visitListResponse.data.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rowView = convertView
        if (convertView==null){
            // A row is inflated only when no recycled view is offered; a recycled row arrives
            // still showing its previous entry.
            rowView=inflater.inflate(R.layout.lv_hstry,null)}
            var  tvAmnt= rowView!!.findViewById<TextView>(R.id.tv_amnt)
            var ibtnSts= rowView!!.findViewById<ImageView>(R.id.ibtn_sts)

        var type = visitListResponse.data!!.get(position).type
        // Types 0 through 4 each set a fixed label. Any other type writes nothing, so a recycled
        // row keeps the label of the entry it showed last.
        if (type == 0){
            tvAmnt.text = "Visit"
        }
        else if (type == 1){
            tvAmnt.text = "c on small"
        }
        else if (type == 2){
            tvAmnt.text = "d on small"
        }
        else if (type == 3){
            tvAmnt.text = "c on full"
        }
        else if (type == 4){
            tvAmnt.text = "d on full"
        }

            var status = visitListResponse.data!!.get(position).status
        // Status 1 and 2 get their own icons, and every other value falls to the pending icon, so
        // the icon is reset on each call.
        if (status==1){
            ibtnSts.setBackgroundResource(R.drawable.ic_com)
        }else if(status==2){
            ibtnSts.setBackgroundResource(R.drawable.ic_fail)
        }else{
            ibtnSts.setBackgroundResource(R.drawable.ic_pndg)
        }
        return  rowView
    }


}

package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.ViewIds;
import app.ads.Utils;
import com.pririto.allinonenewsapp.Activity.VisitListActivity;
import com.pririto.allinonenewsapp.Model.VisitDetails;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VisitListItemClickListener implements AdapterView.OnItemClickListener {
    public final VisitListActivity activity;

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ArrayList<VisitDetails> data = activity.getVisitListResponse().getData();
        if (data != null) {
            if (data.get(position).getStatus() == 0) {
                if (position != 0) {
                    ArrayList<VisitDetails> data2 = activity.getVisitListResponse().getData();
                    if (data2 != null) {
                        if (data2.get(position - 1).getStatus() != 1) {
                            ArrayList<VisitDetails> data3 = activity.getVisitListResponse().getData();
                            if (data3 != null) {
                                if (data3.get(position - 1).getStatus() != 2) {
                                    Utils utils = activity.utils;
                                    if (utils != null) {
                                        utils.showSnackbar(activity, (RelativeLayout) activity.findCachedView(ViewIds.rl_act_visit_list), "Please visit in queue", 1);
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("utils");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                activity.openVisitActivity(activity.getDecrypted(), activity.getGson().toJson(activity.getVisitListResponse()), position);
                return;
            }
            Utils utils2 = activity.utils;
            if (utils2 != null) {
                utils2.showSnackbar(activity, (RelativeLayout) activity.findCachedView(ViewIds.rl_act_visit_list), "Visit is completed", 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("utils");
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public VisitListItemClickListener(VisitListActivity visitListActivity) {
        this.activity = visitListActivity;
    }
}

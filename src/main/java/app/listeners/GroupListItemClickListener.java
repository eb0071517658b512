/*
 * Handles taps in the group list by moving one level deeper, using the tapped row's ref code. The
 * current depth is kept encrypted under group_level_count, and each level's ref code is kept under
 * group_level_<n>. Rows whose count is empty or "0" show a no-member snackbar, and reaching the
 * level limit shows a limit snackbar. Any exception ends in a failure toast.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.ViewIds;
import app.ads.AppUtils;
import com.pririto.allinonenewsapp.Activity.GrpListActivity;
import com.pririto.allinonenewsapp.Model.GroupList;
import com.pririto.allinonenewsapp.R;

import java.util.ArrayList;

public final class GroupListItemClickListener implements AdapterView.OnItemClickListener {
  public final GrpListActivity activity;

  public GroupListItemClickListener(GrpListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    try {
      ArrayList<GroupList> data = activity.getGroupListResponse().getData();
      // The count is compared as text with case not ignored, so only the exact strings "" and "0"
      // mean no members.
      if (!kotlin.text.StringsKt.equals(data.get(position).getCount(), "", false)) {
        if (!kotlin.text.StringsKt.equals(data.get(position).getCount(), "0", false)) {
            AppUtils appUtils = activity.getPrefsHelper();
            int level;
            String refCode;
            // With no stored depth the next level is 1; otherwise it is the stored depth plus one.
            // For example, a stored 2 gives 3.
            if (appUtils.getDecryptedPref(activity, "group_level_count") == null) {
              level = 1;
              refCode = data.get(position).getRef_code();
            } else {
              level = Integer.parseInt(String.valueOf(
                      appUtils.getDecryptedPref(activity, "group_level_count")
              )) + 1;
              refCode = data.get(position).getRef_code();
            }

            // For example, with a limit of 3 and a stored depth of 2, level 3 equals the limit, so
            // the snackbar shows and nothing is written.
            if (level != activity.getLoadapp().getGroup_level_limit()) {
              String levelKey = "group_level_" + level;
              // Depth and ref code are written before the reload. Level 2 writes
              // group_level_count=2 and group_level_2 set to the row's ref code.
              appUtils.putEncryptedPref(activity, "group_level_count", level);

              appUtils.putEncryptedPref(activity, levelKey, refCode);
              // groupLevel is a separate in-memory counter used for the title; it is not read back
              // from preferences here.
              activity.groupLevel += 1;
              activity.setTitle(activity.getString(R.string.text_grp) + " - Level " + activity.groupLevel);
              // Paging is reset to 11 rows from offset 0 and flagged as an initial load for the
              // new ref code.
              activity.pageSize = 11;
              activity.refCode = refCode;
              activity.isInitialLoad = true;
              activity.loadGroupList(activity.pageSize, 0, activity.getRefCode());
            } else {
              activity.utils.showSnackbar(activity, activity.findCachedView(ViewIds.rl_act_grp_list), activity.getString(R.string.level_limit_exeded), 0);
            }

        } else {
          activity.utils.showSnackbar(activity, activity.findCachedView(ViewIds.rl_act_grp_list), activity.getString(R.string.no_member), 0);
        }
      } else {
        activity.utils.showSnackbar(activity, activity.findCachedView(ViewIds.rl_act_grp_list), activity.getString(R.string.no_member), 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(activity, activity.getString(R.string.failure_error), Toast.LENGTH_LONG).show();
    }
  }
}

/*
 * Runnable that loads the group-list page starting at offset, choosing a full page, a final
 * partial page, or, past the end, hiding the footer. In every branch it then allows further loads.
 */
package app.listeners;

import android.view.View;

import app.ViewIds;
import com.pririto.allinonenewsapp.Activity.GrpListActivity;

public final class GroupListPageLoader implements Runnable {
  public final GrpListActivity activity;
  public final int offset;

  public GroupListPageLoader(GrpListActivity activity, int i) {
    this.activity = activity;
    this.offset = i;
  }

  @Override
  public final void run() {
    int nextEnd = offset + activity.pageSize;
    // With pageSize 11 and 30 records, offset 11 loads 11, offset 22 loads 30-22=8, and offset 33
    // ends. A total of 0 always loads a full page.
    if (nextEnd < activity.totalRecords || activity.totalRecords == 0) {
      activity.loadGroupList(activity.pageSize, offset, activity.getRefCode());
    } else if (offset < activity.totalRecords) {
      activity.loadGroupList(activity.totalRecords - offset, offset, activity.getRefCode());
    } else {
      activity.setupScrollListener();
      View view = activity.findCachedView(ViewIds.lv_itemload);
      view.setVisibility(View.GONE);
    }

    activity.canLoadMore = true;
  }
}

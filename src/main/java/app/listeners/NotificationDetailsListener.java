/*
 * Opens OffDetailsActivity with the same com_data_a to com_data_e and adset string extras the
 * notification list received. It also passes redirect_notify, which defaults to 0 when absent. The
 * notification list then finishes, so going back from the details screen does not return to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pririto.allinonenewsapp.Activity.NotificationListActivity;
import com.pririto.allinonenewsapp.Activity.OffDetailsActivity;

public final class NotificationDetailsListener implements View.OnClickListener {
  public final NotificationListActivity activity;

  public NotificationDetailsListener(NotificationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, OffDetailsActivity.class);
    Intent incomingIntent = activity.getIntent();
    intent.putExtra("com_data_a", incomingIntent.getStringExtra("com_data_a"));
    intent.putExtra("com_data_b", incomingIntent.getStringExtra("com_data_b"));
    intent.putExtra("com_data_c", incomingIntent.getStringExtra("com_data_c"));
    intent.putExtra("com_data_d", incomingIntent.getStringExtra("com_data_d"));
    intent.putExtra("com_data_e", incomingIntent.getStringExtra("com_data_e"));
    intent.putExtra("adset", incomingIntent.getStringExtra("adset"));
    intent.putExtra("redirect_notify", activity.getIntent().getIntExtra("redirect_notify", 0));
    activity.startActivity(intent);
    activity.finish();
  }
}

/*
 * Opens SettingsActivity and copies over the com_data_a to com_data_e and adset string extras that
 * MainActivity was started with. It then finishes MainActivity so that it leaves the back stack.
 * An extra missing from the incoming intent is passed on as null.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;

public final class MainSettingsListener implements View.OnClickListener {
  public final MainActivity activity;

  public MainSettingsListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, SettingsActivity.class);
    Intent incomingIntent = activity.getIntent();
    intent.putExtra("com_data_a", incomingIntent.getStringExtra("com_data_a"));
    intent.putExtra("com_data_b", incomingIntent.getStringExtra("com_data_b"));
    intent.putExtra("com_data_c", incomingIntent.getStringExtra("com_data_c"));
    intent.putExtra("com_data_d", incomingIntent.getStringExtra("com_data_d"));
    intent.putExtra("com_data_e", incomingIntent.getStringExtra("com_data_e"));
    intent.putExtra("adset", incomingIntent.getStringExtra("adset"));
    activity.startActivity(intent);
    activity.finish();
  }
}

/*
 * On click, stores the Telegram link from Loadapp encrypted under bo_tel, opens it with an
 * ACTION_VIEW intent, and dismisses the alert_tel dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AppUtils;
import com.pririto.allinonenewsapp.Activity.NotificationListActivity;

public final class TelegramLinkListener implements View.OnClickListener {
  public final NotificationListActivity activity;

  public TelegramLinkListener(NotificationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppUtils appUtils = activity.common;
    String telegram_link = activity.getLoadapp().getTelegram_link();
    appUtils.putEncryptedPref(activity, "bo_tel", telegram_link);
    // If no installed app can handle the link, startActivity throws, and the dialog is not
    // dismissed.
    activity.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse(activity.getLoadapp().getTelegram_link())));
    Dialog dialog = activity.alert_tel;
    dialog.dismiss();
  }
}

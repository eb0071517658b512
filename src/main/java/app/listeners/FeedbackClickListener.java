/*
 * Click listener that sends the feedback message of the activity it was built with, whatever view
 * was clicked.
 */
package app.listeners;

import android.view.View;

import com.pririto.allinonenewsapp.Activity.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
  public final FeedbackActivity activity;

  public FeedbackClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    FeedbackActivity.sendMessage(activity);
  }
}

/*
 * Routes any click on its view to FeedbackActivity.sendMessage for the activity passed to its
 * constructor.
 */
package app.listeners;

import android.view.View;

import com.pririto.allinonenewsapp.Activity.FeedbackActivity;

public final class FeedbackViewListener implements View.OnClickListener {
  public final FeedbackActivity activity;

  public FeedbackViewListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    FeedbackActivity.sendMessage(activity);
  }
}

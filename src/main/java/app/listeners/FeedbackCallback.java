/*
 * Retrofit callback for a feedback submission that decrypts the response data, parses it into
 * ComResponse and shows its message as a snackbar. On success it reloads the messages and empties
 * the input field. When the activity is stopped, the response is dropped and no UI is shown.
 */
package app.listeners;

import android.widget.EditText;
import android.widget.Toast;

import app.ViewIds;
import com.pririto.allinonenewsapp.Activity.FeedbackActivity;
import com.pririto.allinonenewsapp.Model.ComResponse;
import com.pririto.allinonenewsapp.Model.CommonResponse;
import com.pririto.allinonenewsapp.R;

public final class FeedbackCallback implements retrofit2.Callback<CommonResponse> {
  public final FeedbackActivity activity;

  public FeedbackCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(retrofit2.Call<CommonResponse> call, retrofit2.Response<CommonResponse> response) {
    ComResponse feedbackResponse;
    if (activity.started) {
      activity.hideLoadingAndNoData();
      try {
        // A null body throws here, and the outer catch turns it into the failure toast.
        String data = response.body().getData();
        String jsonData = "";
        // If decryption fails, jsonData stays empty, Gson returns null for it, and getFlag then
        // throws into the outer catch.
        try {
          jsonData = new String(activity.decryptor.decrypt(data), kotlin.text.Charsets.UTF_8);
        } catch (Exception e) {
          e.printStackTrace();
        }

        feedbackResponse = activity.gson.fromJson(jsonData, ComResponse.class);

        // A true flag shows snackbar style 3, reloads and clears et_msg. A false flag shows style
        // 2 and keeps the typed text.
        if (feedbackResponse.getFlag()) {
          activity.utils.showSnackbar(activity, activity.findCachedView(ViewIds.rl_act_feedback_list), feedbackResponse.getMsg(), 3);
          activity.loadMessages();
          ((EditText) activity.findCachedView(ViewIds.et_msg)).setText("");
        } else {
          activity.utils.showSnackbar(activity, activity.findCachedView(ViewIds.rl_act_feedback_list), feedbackResponse.getMsg(), 2);
        }

        return;
      } catch (Exception e2) {
        e2.printStackTrace();
        Toast.makeText(activity, activity.getString(R.string.failure_error), Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onFailure(retrofit2.Call<CommonResponse> call, Throwable t) {
    t.printStackTrace();
    if (activity.started) {
      activity.hideLoadingAndNoData();
      Toast.makeText(activity, activity.getString(R.string.failure_error), Toast.LENGTH_LONG).show();
    }
  }
}

// Stand-in for Firebase's RemoteMessage: the served SDK needs Google Play services and Google's servers.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** A push message held as a Bundle; its data are the string entries that are not delivery keys. */
public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, value);
            }
        }
        return data;
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) { bundle.putString("google.to", to); }

        public Builder addData(String key, String value) { data.put(key, value); return this; }

        public Builder setData(Map<String, String> data) { this.data.clear(); this.data.putAll(data); return this; }

        public RemoteMessage build() {
            Bundle message = new Bundle(bundle);
            for (Map.Entry<String, String> entry : data.entrySet()) message.putString(entry.getKey(), entry.getValue());
            return new RemoteMessage(message);
        }
    }
}

/*
 * Dispatches clicks for a RegisterFragment by an action code fixed at construction. Code 0 asks
 * the hosting LoginActivity to show fragment 0, and code 1 calls attemptRegister on the fragment.
 */
package app.listeners;

import android.view.View;

import com.pririto.allinonenewsapp.Activity.LoginActivity;

import app.forgot.RegisterFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick; any value other than 0 or 1 makes every click throw a
     * NullPointerException.
     */
    public final int action;
    public final Object target;

    public LoginClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentActivity activity = ((RegisterFragment) this.target).getActivity();
                // A fragment that is not attached returns null here, so the click throws instead
                // of navigating; the cast below also needs the host to be a LoginActivity.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ((LoginActivity) activity).showFragment(0);
                return;
            case 1:
                ((RegisterFragment) this.target).attemptRegister();
                return;
            default:
                throw null;
        }
    }
}

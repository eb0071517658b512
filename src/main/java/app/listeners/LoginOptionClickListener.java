/*
 * Handles clicks for a ForgotPasswordFragment by a fixed action code. Code 0 asks the hosting
 * LoginActivity to show fragment 0, and code 1 calls submitForm on the fragment.
 */
package app.listeners;

import android.view.View;

import com.pririto.allinonenewsapp.Activity.LoginActivity;

import app.forgot.ForgotPasswordFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginOptionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public LoginOptionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentActivity activity = ((ForgotPasswordFragment) this.target).getActivity();
                // Null when the fragment has no host activity, which makes the click throw; the
                // cast below also requires a LoginActivity host.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ((LoginActivity) activity).showFragment(0);
                return;
            case 1:
                ((ForgotPasswordFragment) this.target).submitForm();
                return;
            default:
                // Any code other than 0 or 1 throws a NullPointerException on every click.
                throw null;
        }
    }
}

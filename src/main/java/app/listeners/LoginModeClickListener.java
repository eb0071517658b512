/*
 * Routes clicks on a LoginFragment by a fixed action code. Codes 0 and 1 ask the hosting
 * LoginActivity to show fragment 1 or 2, and code 2 runs the static LoginFragment.doLogin on the
 * target. One class can serve several views, each built with its own code.
 */
package app.listeners;

import android.view.View;

import com.pririto.allinonenewsapp.Activity.LoginActivity;

import app.forgot.LoginFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginModeClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be a LoginFragment for every valid action, or the casts below throw ClassCastException.
     */
    public final Object target;

    public LoginModeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentActivity activity = ((LoginFragment) this.target).getActivity();
                // getActivity is null once the fragment is detached; the click then throws rather
                // than switching screens.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ((LoginActivity) activity).showFragment(1);
                return;
            case 1:
                FragmentActivity activity2 = ((LoginFragment) this.target).getActivity();
                if (activity2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ((LoginActivity) activity2).showFragment(2);
                return;
            case 2:
                LoginFragment.doLogin((LoginFragment) this.target);
                return;
            default:
                // Reached for any code outside 0 to 2; throwing null raises a
                // NullPointerException.
                throw null;
        }
    }
}

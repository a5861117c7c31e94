/*
 * Shows a frozen-account or locked-account notice with a single action button. FreezeInfo chooses
 * the message, button label and click listener from the state. The button asks the callback to
 * open the matching security center target, and the activity's cancel control dismisses through
 * the callback. Args and callback come from the constructor or bindArgs and must be set before
 * onCreateView, which returns no view without them. onCreate must run first, because FreezeInfo
 * formats text from the resources it stores.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.LoginPrompt.MobileFrozenPrompt;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

public class AccountFreezeFragment extends BaseFragment {

    /**
     * Holds the text and action chosen for one state; only FROZEN and LOCKED fill the fields, and
     * any other state leaves them at their defaults.
     */
    class FreezeInfo {
        String message;
        int buttonText;
        ActivityFinisher.SafeClickListener clickListener;

        public FreezeInfo(MobileFrozenPrompt.FrozenState status, String accountName) {
            switch(status) {
            case FROZEN:
                message = formatMessage(R.string.netease_mpay__login_mobile_account_freeze, AccountTextUtils.formatDisplayAccount(accountName));
                buttonText = R.string.netease_mpay__login_unfreeze;
                // Each listener gets this FreezeInfo and the outer fragment, and reads the
                // fragment's callback when clicked.
                clickListener = new UnfreezeClickListener(this, AccountFreezeFragment.this);
                break;
            case LOCKED:
                message = formatMessage(R.string.netease_mpay__login_mobile_account_lock, AccountTextUtils.formatDisplayAccount(accountName));
                buttonText = R.string.netease_mpay__login_unlock;
                clickListener = new UnlockClickListener(this, AccountFreezeFragment.this);
                break;
            default:
                break;
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private String formatMessage(int format, String accountName) {
            // The resource string is used as a format whose argument is the display form of the
            // account name.
            return String.format(resources.getString(format), accountName);
        }
    }

    public interface FreezeCallback extends SecurityCenterCallback {
        public void showNotice(final String accountName);
        public void onAction(final SecurityCenterCallback.SecurityCenterTarget target);
    }

    public static class FreezeArgs {
        public String accountName;
        public MobileFrozenPrompt.FrozenState status;

        public FreezeArgs(String accountName, MobileFrozenPrompt.FrozenState status) {
            this.accountName = accountName;
            this.status = status;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private FreezeArgs args;
    FreezeCallback callback;

    private Activity activity;
    private Resources resources;
    private TextView messageView;
    private Button unfreezeButton;

    public AccountFreezeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccountFreezeFragment(FreezeArgs args, FreezeCallback callback) {
        this.args = args;
        this.callback = callback;
    }

    /**
     * Sets the same state as the two-argument constructor, for instances made with the no-argument
     * one; call it before the view is created.
     */
    public void bindArgs(FreezeArgs args, FreezeCallback callback) {
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void setInteractive(boolean enabled) {
    }

    /**
     * Each call dismisses through the callback before answering true, so querying this also closes
     * the flow.
     */
    @Override
    public boolean isInteractive() {
        callback.onDismiss();
        return true;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 5 and 6 are consumed, by showing the notice for the stored account;
        // any other code returns false.
        if (5 == requestCode || 6 == requestCode) {
            callback.showNotice(args.accountName);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Resources are cached here because FreezeInfo.formatMessage reads them while the view is
        // built.
        resources = activity.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.netease_mpay__login_mobile_login_account_freeze, container, false);

        activity = getActivity();
        // Returns a null view when there is no activity, the activity is finishing, or args or
        // callback were never bound.
        if (activity != null && !activity.isFinishing() && callback != null && args != null) {
            messageView = (TextView) ret.findViewById(R.id.netease_mpay__login_mobile_login_account_freeze);
            unfreezeButton = (Button) ret.findViewById(R.id.netease_mpay__login_unfreeze);

            FreezeInfo info = new FreezeInfo(args.status, args.accountName);

            messageView.setText(info.message);
            unfreezeButton.setText(info.buttonText);
            unfreezeButton.setOnClickListener(info.clickListener);

        } else {
            ret = null;
        }

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Looks these views up in the activity's layout, not the fragment's: back is hidden and
        // cancel is routed to callback.onDismiss.
        activity.findViewById(R.id.netease_mpay__login_back).setVisibility(View.GONE);
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new BackClickListener(this));
    }
}

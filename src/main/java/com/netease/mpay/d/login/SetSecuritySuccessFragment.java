/*
 * Shows the result of setting account security and hands the user's next step to a
 * SetSecuritySuccessCallback. onCreate reads the two success flags, the email, the source and a
 * numeric callback key from the arguments, and resolves the callback through SetSecurityPresenter.
 * onCreateView builds the message and buttons from that state. onResume hides the host's back
 * control and rebinds cancel to this fragment.
 */
package com.netease.mpay.d.login;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.SetSecurityPresenter;
import com.netease.mpay.widget.R;

public class SetSecuritySuccessFragment extends BaseFragment {

    public interface SetSecuritySuccessCallback extends SecurityCenterCallback {
        void onConfirm();

        void onRealnameSet();
    }

    SetSecuritySuccessCallback callback;

    private Activity activity;
    private Resources resources;

    private boolean emailOk;
    private boolean passwordOk;
    private String email;
    private String source;

    private void bindViews(View contentView) {
        TextView titleText = (TextView) contentView.findViewById(R.id.netease_mpay__login_title);
        titleText.setText(resources.getString(R.string.netease_mpay__login_title_set_security_success));

        TextView setSecurityText = (TextView) contentView.findViewById(R.id.netease_mpay__login_set_security_success);
        // Email and password both set gives the combined message with the email, and email alone
        // gives the email message. Every other case, including neither flag set, shows the
        // password message.
        if (emailOk && passwordOk) {
            setSecurityText.setText(
                    String.format(resources.getString(R.string.netease_mpay__login_set_password_email_ok), email));
        } else if (emailOk) {
            setSecurityText.setText(
                    String.format(resources.getString(R.string.netease_mpay__login_set_email_ok), email));
        } else {
            setSecurityText.setText(resources.getString(R.string.netease_mpay__login_set_password_ok));
        }

        Button confirmButton = (Button) contentView.findViewById(R.id.netease_mpay__login_return_game);
        // The source picks one of three confirm labels: manage, prepay, or anything else. A
        // missing from argument leaves source null, and this line then throws.
        confirmButton.setText(source.equals("manage") ? R.string.netease_mpay__login_confirmed :
                (source.equals("prepay") ? R.string.netease_mpay__login_tool_recharge_title : R.string.netease_mpay__login));
        confirmButton.setOnClickListener(new ReturnGameClickListener(this));

        View realnameSetView = contentView.findViewById(R.id.netease_mpay__login_realname_set);
        realnameSetView.setOnClickListener(new RealnameSetClickListener(this));
    }

    @Override
    public void setInteractive(boolean interactive) {
    }

    /**
     * Ends the flow through onDone on every call and always returns true.
     */
    @Override
    public boolean isInteractive() {
        callback.onDone();
        return true;
    }

    public SetSecuritySuccessFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Bundle.getBoolean returns false for a missing key, so an absent flag counts as not set.
        Bundle bundle = getArguments();
        emailOk = bundle.getBoolean("set_email_ok");
        passwordOk = bundle.getBoolean("set_passwd_ok");
        email = bundle.getString("email");
        source = bundle.getString("from");
        // The callback is looked up by the long key stored in the arguments rather than passed
        // directly. If the lookup yields null, onCreateView returns no view.
        callback = (SetSecuritySuccessCallback) SetSecurityPresenter.getCallback(bundle.getLong("callback"));

        resources = activity.getResources();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (activity == null || activity.isFinishing() || callback == null) {
            return null;
        }

        View contentView = inflater.inflate(R.layout.netease_mpay__login_set_security_success, container, false);
        bindViews(contentView);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume the host activity's back control is hidden and its cancel control is
        // rebound to this fragment, replacing any listener an earlier screen set.
        activity.findViewById(R.id.netease_mpay__login_back).setVisibility(View.GONE);
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new SetSecurityCancelLoginListener(this));
    }
}

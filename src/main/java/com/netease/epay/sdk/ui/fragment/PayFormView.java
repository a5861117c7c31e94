/*
 * The pay form fragment, added by PayingActivity under TAG; the chooser and the verification
 * dialogs use that tag to find it. A PayPresenter is created with each view and fills it through
 * onPayClick. showPayBar sets the amounts and the method text, and decides which rows are visible
 * and whether paying is enabled. The pay button asks the activity's callback to dispatch the
 * chosen method, and the method and discount rows open their pages through the presenter.
 */
package com.netease.epay.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.deposit.PayPresenter;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.PayingActivity;

/**
 * The pay form: what is paid, with what, and the pay button.
 */
public class PayFormView extends Fragment implements View.OnClickListener {
    public static final String TAG = "payForm";

    public PayMode mode = PayMode.PAY;
    /**
     * This field is package-private so PayDialog can submit through the form's presenter. It stays
     * null until the view is first created.
     */
    PayCallback presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_view_pay_detail, container, false);
        presenter = new PayPresenter(this);
        root.findViewById(R.id.btn_paymethod_pay_c).setOnClickListener(this);
        root.findViewById(R.id.tv_paymethod).setOnClickListener(this);
        root.findViewById(R.id.rlDiscount).setOnClickListener(this);
        // Called with the root as anchor to fill the form; refresh makes the same call.
        presenter.onPayClick(root);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_paymethod) {
            presenter.openPayChooser();
        } else if (v.getId() == R.id.rlDiscount) {
            presenter.openDiscount();
        } else {
            ((PayingActivity) getActivity()).callback.dispatchPayMethod();
        }
    }

    public void showPayBar(View anchor, String amount, String total, boolean couponEnabled, String payMethod,
                           boolean showPayMethod, boolean payEnabled) {
        ((TextView) anchor.findViewById(R.id.tv_pay_amount)).setText(amount);
        ((TextView) anchor.findViewById(R.id.tv_original_amount)).setText(total);
        TextView method = (TextView) anchor.findViewById(R.id.tv_paymethod);
        method.setText(payMethod);
        method.setVisibility(showPayMethod ? View.VISIBLE : View.GONE);
        anchor.findViewById(R.id.rlDiscount).setVisibility(couponEnabled ? View.VISIBLE : View.GONE);
        anchor.findViewById(R.id.btn_paymethod_pay_c).setEnabled(payEnabled);
    }

    public void refresh() {
        // Without a view, for example before onCreateView, nothing is redrawn.
        if (getView() != null) {
            presenter.onPayClick(getView());
        }
    }

    public void showLoading(String text) {
        ((BaseActivity) getActivity()).showLoading(text);
    }

    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }
}

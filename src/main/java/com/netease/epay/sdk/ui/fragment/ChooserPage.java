/*
 * Lists the balance first, then each card from AppState, as plain text rows. A tap stores the
 * choice in CoreSettings.payMethod, closes the list and redraws the pay form found by its tag. The
 * activity's callback then dispatches the chosen method's verification. This page must sit in a
 * PayingActivity that already holds the pay form.
 */
package com.netease.epay.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.model.BalanceInfo;
import com.netease.epay.sdk.ui.activity.PayingActivity;

import java.util.ArrayList;

/**
 * Picks the balance or a card to pay with, then goes on to its verification.
 */
public class ChooserPage extends DialogFragment implements AdapterView.OnItemClickListener {
    public static DialogFragment create() {
        return new ChooserPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_pay_selector, container, false);
        ArrayList<String> rows = new ArrayList<String>();
        rows.add(BalanceInfo.getDisplayText());
        for (int i = 0; i < AppState.getCardCount(); i++) {
            rows.add(AppState.getCardText(i));
        }
        ListView list = (ListView) root.findViewById(R.id.lv_payments_list);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // row 0 is the balance (-1), the cards follow
        CoreSettings.payMethod = position - 1;
        // The activity is read before dismiss, while the fragment is still attached.
        PayingActivity activity = (PayingActivity) getActivity();
        dismiss();
        PayFormView form = (PayFormView) activity.getSupportFragmentManager().findFragmentByTag(PayFormView.TAG);
        form.refresh();
        activity.callback.dispatchPayMethod();
    }
}

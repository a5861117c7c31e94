/*
 * Takes a debit card number, typed or scanned. The scan icon opens BankScanActivity for a result,
 * and the recognized number is written into the input. The next button strips spaces and rejects
 * fewer than 12 characters with a toast. Otherwise it starts the SMS step from the host activity
 * and dismisses itself.
 */
package com.netease.epay.sdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatia.cc.bank.card.vo.BankCardInfo;
import com.netease.epay.sdk.R;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;
import com.netease.epay.sdk.ui.activity.BankScanActivity;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * The number of the debit card to add, typed or scanned.
 */
public class CardDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText cardInput;

    public static DialogFragment newInstance() {
        return new CardDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_fill_cardnum, container, false);
        ((TextView) root.findViewById(R.id.tv_fill_info)).setText("请输入本人的储蓄卡卡号");
        cardInput = (EditText) root.findViewById(R.id.et_input_card);
        root.findViewById(R.id.btn_fill_next).setOnClickListener(this);
        root.findViewById(R.id.iv_bankcard_shot).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_bankcard_shot) {
            // This is started from the fragment, not the activity, so the result returns to this
            // fragment's onActivityResult, which does not check request code 2.
            startActivityForResult(new Intent(getActivity(), BankScanActivity.class), 2);
            return;
        }
        String cardNo = cardInput.getText().toString().replace(" ", "");
        // Only the length is checked. For example, "6222 0000 1111" becomes 12 characters and
        // passes, while 11 characters are refused.
        if (cardNo.length() < 12) {
            ToastUtil.show(getActivity(), "请输入正确的卡号");
            return;
        }
        // the deposit screen reloads its cards when the card is added
        getActivity().startActivityForResult(new Intent(getActivity(), AddCard3SmsActivity.class).putExtra("cardNo", cardNo), 1);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == BankScanActivity.RESULT_OK && data != null) {
            // The cast and getNum expect the result to hold a BankCardInfo under "cardInfo", which
            // is where ScanHandler puts it.
            cardInput.setText(((BankCardInfo) data.getSerializableExtra("cardInfo")).getNum());
        }
    }
}

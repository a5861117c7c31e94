/*
 * Backs a list with the cards in AppState's static data, reading the count, items and text from it
 * on every call, so notifyDataSetChanged is enough after AppState changes. Each row shows the card
 * text and either the card's finish-time description or an unavailable notice when the card is not
 * usable. The check mark appears only on the row whose position equals
 * CoreSettings.selectedCardIndex.
 */
package com.netease.epay.sdk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;

/** The wallet's cards, the chosen one checked. */
public class CardListAdapter extends BaseAdapter {
    private final DepositWithdrawActivity activity;

    public CardListAdapter(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return AppState.getCardCount();
    }

    @Override
    public Object getItem(int position) {
        return AppState.getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set below, so no old value carries
        // over.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.epaysdk_item_paymensts, parent, false);
        AppState card = AppState.getCard(position);
        ((TextView) row.findViewById(R.id.tvPayMethodCardTitle)).setText(AppState.getCardText(position));
        ((TextView) row.findViewById(R.id.tvPayMethodCardMsg)).setText(card.usable ? card.finishTimeDesc : "暂不可用");
        row.findViewById(R.id.iv_paymentitem_checked).setVisibility(position == CoreSettings.selectedCardIndex ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}

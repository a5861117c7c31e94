/*
 * Lets the user pick one of eight fixed recharge amounts and returns it to the caller. The adapter
 * draws one cell per entry of AMOUNTS. The grid's click listener records the position in selected
 * and redraws the cells. submit either rejects an empty choice with an error dialog or sets
 * RESULT_OK with the chosen amount and closes the activity. selected is the one piece of state the
 * listener, the adapter and submit share.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.GridViewNoScroll;
import com.netease.mpay.widget.R;

/**
 * Chooses how much to recharge (action "recharge_currency_select"): a grid of amounts with what
 * each buys in e-card points; the chosen one goes back in extra "0" with RESULT_OK.
 */
public class RechargeCurrencySelectPage extends BaseActivity {
    /**
     * The amounts offered, in grid order: the cell at position i shows and returns AMOUNTS[i].
     */
    static final int[] AMOUNTS = {10, 20, 30, 50, 100, 200, 300, 500};

    /**
     * -1 means nothing is chosen yet; submit refuses to finish until a cell has been clicked.
     */
    int selected = -1;

    public RechargeCurrencySelectPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The config is read under extra "10"; without it, the screen orientation is left
        // unchanged.
        MpayConfig config = (MpayConfig) activity.getIntent().getSerializableExtra("10");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        setTitle(activity.getString(R.string.netease_mpay__recharge_title));
        activity.setContentView(R.layout.netease_mpay__recharge_currency_selector);
        ((TextView) activity.findViewById(R.id.netease_mpay__selector_options_title)).setText(R.string.netease_mpay__ecard_currency);
        final GridViewNoScroll grid = (GridViewNoScroll) activity.findViewById(R.id.netease_mpay__selector_options);
        grid.setAdapter(new AmountAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged makes getView run again, so the highlighted background
                // moves to the new cell.
                selected = position;
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        activity.findViewById(R.id.netease_mpay__channel_pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        if (selected < 0) {
            new ConfirmDialog(activity).showError(activity.getString(R.string.netease_mpay__prepay_err_empty_select),
                    activity.getString(R.string.netease_mpay__mpay_confirm_sure));
            return;
        }
        // Example: clicking the fifth cell sets selected to 4, so the result carries the int 100
        // in extra "0".
        activity.setResult(FragmentActivity.RESULT_OK, new Intent().putExtra("0", AMOUNTS[selected]));
        activity.finish();
    }

    class AmountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return AMOUNTS.length;
        }

        @Override
        public Object getItem(int i) {
            return AMOUNTS[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A recycled cell is reused as it is, so both texts and the background are set on
            // every call; otherwise the cell would keep another position's highlight.
            View item = view != null ? view
                    : LayoutInflater.from(activity).inflate(R.layout.netease_mpay__recharge_currency_item, parent, false);
            ((TextView) item.findViewById(R.id.netease_mpay__recharge_amount)).setText(
                    activity.getString(R.string.netease_mpay__recharge_amount, AMOUNTS[i]));
            ((TextView) item.findViewById(R.id.netease_mpay__exchange_rate)).setText(
                    activity.getString(R.string.netease_mpay__exchange_rate, AMOUNTS[i]));
            // Only the selected position gets the white button background; all others get the
            // disabled one.
            item.setBackgroundResource(i == selected ? R.drawable.netease_mpay__button_white : R.drawable.netease_mpay__button_state_disabled);
            return item;
        }
    }
}

/*
 * Builds a cancelable dialog with a title and a non-scrolling grid of denomination options, and
 * reports the picked value to a listener. DenominationAdapter fills the grid from the given list
 * or a default list of 10 to 500 and greys out options checked against an optional amount. Each
 * cell gets a DenominationClickListener that reads the adapter's options and owner, calls the
 * dialog's listener and dismisses the dialog, so the listener and dialog fields are shared through
 * the adapter.
 */
package com.netease.mpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.GridViewNoScroll;
import com.netease.mpay.widget.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DenominationDialog {
	OnDenominationSelectedListener listener;
	Dialog dialog;
	
	/**
	 * Passes null for amount and denominations, so the adapter falls back to the default list and
	 * enables every option.
	 */
	public DenominationDialog(Activity activity, String title, OnDenominationSelectedListener listener) {
		this(activity, title, null, null, listener);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public DenominationDialog(Activity activity, String title, String amount, ArrayList denominations, OnDenominationSelectedListener listener) {
		dialog = new Dialog(activity, R.style.NeteaseMpay_AlertDialog); 
		this.listener = listener;
		dialog.setContentView(R.layout.netease_mpay__selector_mcard_denomination_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		TextView selectTitle = (TextView)dialog.findViewById(
				R.id.netease_mpay__selector_options_title);
		selectTitle.setText(title);
		
		GridViewNoScroll grid = (GridViewNoScroll) dialog.findViewById(
				R.id.netease_mpay__selector_options);
		
		// The adapter receives the application context, not the activity, for inflating cells and
		// reading strings and colours.
		grid.setAdapter(new DenominationAdapter(activity.getApplicationContext(), amount, denominations));
	}
	
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	public interface OnDenominationSelectedListener {
		void onSelected(int denomination);
	}
	
	/**
	 * Inner adapter bound to its enclosing dialog; options and owner are package-visible so the
	 * click listener can read them.
	 */
	class DenominationAdapter extends BaseAdapter {

		public DenominationAdapter(Context context, String amount, ArrayList denominations) {
			this.context = context;
			resources = context.getResources();
			this.amount = amount;
			this.options = denominations;
			// Field initializers run before this constructor body, so DEFAULT_DENOMINATIONS is
			// already built when it is used as the fallback.
			if (this.options == null) {
				this.options = DEFAULT_DENOMINATIONS;
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount() {
			return this.options.size();
		}

		@Override
		public Object getItem(int i) {
			return this.options.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Reuses a recycled cell when one is passed in, then rebinds the text, click listener and
		 * enabled look every time, because a recycled cell may still carry another position's
		 * state.
		 */
		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			boolean valid = true;
			View res = view;
			if (res == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				res = inflater.inflate(R.layout.netease_mpay__mcard_option_item, viewgroup, false);
			}
			TextView tv = (TextView) res;
			// The label is the option followed by the unit string, e.g. option 50 shows as 50 plus
			// the unit text.
			tv.setText(options.get(i) + context.getString(R.string.netease_mpay__mcard_selector_option_unit));

			res.setOnClickListener(new DenominationClickListener(this, i));

			// options above the given amount are disabled
			if (amount != null && Base64Util.compare(amount , String.valueOf(options.get(i))) > 0) {
				valid = false;
			}

			// valid is false only when an amount was given and Base64Util.compare(amount, option)
			// returned a positive value; the text colour and background follow the same flag.
			res.setEnabled(valid);
			tv.setTextColor(resources.getColor(valid ? R.color.netease_mpay__font_color_green : R.color.netease_mpay__font_color_gray_disabled));
			res.setBackgroundResource(valid ? R.drawable.netease_mpay__button_white : R.drawable.netease_mpay__button_state_disabled);
			return res;
		}

		private Context context;
		private Resources resources;
		private String amount;
		ArrayList options;
		DenominationDialog owner = DenominationDialog.this;
		/**
		 * Eight defaults, 10, 20, 30, 50, 100, 200, 300 and 500, built anew for each adapter
		 * instance.
		 */
		private final ArrayList DEFAULT_DENOMINATIONS = new ArrayList(Arrays.asList(new Integer[] { Integer.valueOf(10), Integer.valueOf(20), Integer.valueOf(30), Integer.valueOf(50), Integer.valueOf(100), Integer.valueOf(200), Integer.valueOf(300), Integer.valueOf(500)}));
	}

}

/*
 * Click handler for one denomination cell: it reports the option at its fixed position to the
 * dialog's selection listener, then dismisses the dialog.
 */
package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class DenominationClickListener extends ActivityFinisher.SafeClickListener {

	DenominationClickListener(com.netease.mpay.DenominationDialog.DenominationAdapter denominationadapter, int i) {
		adapter = denominationadapter;
		position = i;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onSafeClick(View view) {
		// The option is cast to Integer and unboxed for onSelected, so the option list must hold
		// Integer values, as the default list does.
		adapter.owner.listener.onSelected((Integer)(adapter.options.get(position)));
		adapter.owner.dialog.dismiss();
	}

	final com.netease.mpay.DenominationDialog.DenominationAdapter adapter;
	final int position;
}

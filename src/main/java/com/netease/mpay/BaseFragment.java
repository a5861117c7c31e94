/*
 * Abstract support-library fragment base that gives subclasses a no-op activity-result hook,
 * borrows the host activity's layout inflater, and requires subclasses to toggle and report
 * interactivity.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.dodola.rocoo.Hack;

public abstract class BaseFragment extends Fragment {
	public BaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Default does nothing with the result and returns false; subclasses override it to handle
	 * results.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return this.getActivity().getLayoutInflater();
	}
	
	public abstract void setInteractive(boolean on);
	public abstract boolean isInteractive();
}

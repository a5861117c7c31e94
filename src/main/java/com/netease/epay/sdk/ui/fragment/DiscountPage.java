/*
 * Shows each red packet in HongbaoParser's list as a checkable row and writes each tap back into
 * HongbaoParser's pick set. The page keeps no state of its own, so a page opened again reads the
 * picks made on an earlier one.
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
import com.netease.epay.sdk.model.HongbaoParser;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The red packets of the order; a tap picks one or puts it back.
 */
public class DiscountPage extends DialogFragment implements AdapterView.OnItemClickListener {
    public static DialogFragment create() {
        return new DiscountPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_discount_detail, container, false);
        ArrayList<String> rows = new ArrayList<String>();
        for (JSONObject hongbao : HongbaoParser.getHongbaos()) {
            // Row i is built from packet i of the same list, which is what lets a row position
            // stand for a packet below.
            rows.add(hongbao.optString("name") + " ￥" + hongbao.optString("amount"));
        }
        ListView list = (ListView) root.findViewById(R.id.lvDiscount);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, rows));
        // the packets picked before show checked again
        for (int i = 0; i < rows.size(); i++) {
            list.setItemChecked(i, HongbaoParser.isSelected(HongbaoParser.getHongbaos().get(i).optString("id")));
        }
        list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView flips the row's check before calling here, and toggling the id keeps the
        // pick set in step with it, since isSelected sets the checks when the page is built again.
        HongbaoParser.toggle(HongbaoParser.getHongbaos().get(position).optString("id"));
    }
}

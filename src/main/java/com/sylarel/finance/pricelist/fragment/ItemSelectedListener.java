/*
 * Stores the sort spinner's chosen index in the fragment's sortIndex and posts 945, which rebinds
 * the list adapter; clearing the selection changes nothing.
 */
package com.sylarel.finance.pricelist.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * User selected spinner item
 *
 */
class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
 final QuoteFragment owner;

 ItemSelectedListener(QuoteFragment owner) { this.owner = owner; }
 

@Override
public void onItemSelected(AdapterView<?> parent, View view, int position,
		long id) {
	
		owner.sortIndex=position;
		owner.handler.sendEmptyMessage(945);
			
	
}

@Override
public void onNothingSelected(AdapterView<?> parent) {
}
}

/*
 * Handles list taps. A tap on a data row opens its detail through notifyItemSelected. In custom
 * mode, a tap on position quotes.size() (the footer row) opens EditCustomDragA with the fragment's
 * flag.
 */
package com.sylarel.finance.pricelist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sylarel.finance.a0000.util.Navigator;
import com.sylarel.finance.a1004.ui.EditCustomDragA;

/**
 * User clicked an item in the list
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
 final QuoteFragment owner;
 ItemClickListener(QuoteFragment owner) { this.owner = owner; }
 

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		
	if(position<owner.quotes.size()){
		owner.notifyItemSelected(position);
	}
	
	if("custom".equals(owner.controller)){
		if(owner.quotes!=null && position==owner.quotes.size()){
			Bundle bun=new Bundle();
			bun.putString("flag", owner.flag);
			Navigator.navigate(owner.getActivity(), bun, EditCustomDragA.class);
		}
	}
	
	
}
}

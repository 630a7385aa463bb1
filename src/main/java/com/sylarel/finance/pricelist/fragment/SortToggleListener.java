/*
 * On a tap, moves the owner's sort spinner to the next of the six columns; the spinner selection,
 * not this class, sets the new column.
 */
package com.sylarel.finance.pricelist.fragment;

import android.view.View;
import android.widget.Spinner;

class SortToggleListener implements View.OnClickListener {
    final PriceListAdapter adapter;

    SortToggleListener(PriceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Wraps after the last column: 5 gives (5 + 1) % 6 = 0, back to the first column.
        int nextIndex = (adapter.owner.sortIndex + 1) % 6;
        Spinner spinner = adapter.owner.sortSpinner;
        spinner.setSelection(nextIndex);
    }

}

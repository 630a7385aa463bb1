/*
 * Opens a rate input dialog for the tapped currency. It passes the entry's name, rate, rmb and
 * money strings, its code and the converter's current reversed flag, and keeps the dialog on the
 * converter.
 */
package com.sylarel.finance.home.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylarel.finance.R;
import com.sylarel.finance.a1003.dialog.RateDialog;

class RateItemClickListener implements AdapterView.OnItemClickListener {
    final CurrencyConverterA converter;

    RateItemClickListener(CurrencyConverterA parent) {
        converter = parent;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the converter's rates list directly, so that list must be the one the
        // adapter displayed.
        converter.rateDialog = new RateDialog(converter, R.style.PauseDialog, R.layout.d1003_rate_input,
                converter.rates.get(position).name,
                converter.rates.get(position).rate,
                converter.rates.get(position).rmb,
                converter.rates.get(position).money,
                converter.reversed,
                converter.rates.get(position).code);
        converter.rateDialog.show();
    }
}

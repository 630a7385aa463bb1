package com.sylarel.finance.a1006.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a clicked row to its AlertBoxItem and hands it back to AlertBoxA.
 */
class AlertBoxItemClickListener implements AdapterView.OnItemClickListener {
    final AlertBoxA alertBox;

    /**
     * Instantiates a new alert box item click listener.
     *
     * @param alertBox the alert box
     */
    AlertBoxItemClickListener(final AlertBoxA alertBox) {
        this.alertBox = alertBox;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // The click position indexes alertItems directly, so the list must match the adapter's row
        // order. A stale position throws IndexOutOfBoundsException.
        this.alertBox.onAlertItemSelected(this.alertBox.alertItems.get(position));

    }
}

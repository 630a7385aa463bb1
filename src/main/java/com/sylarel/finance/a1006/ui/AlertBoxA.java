package com.sylarel.finance.a1006.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a1006.data.AlertBoxItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert box: a list of the alerts it is given (the "items" extra, a list of AlertBoxItems).
 * Selecting one shows it.
 */
public class AlertBoxA extends BaseActivity {

    /** The rows, in the list's order. */
    final List<AlertBoxItem> alertItems = new ArrayList<AlertBoxItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_box);
        @SuppressWarnings("unchecked")
        List<AlertBoxItem> items = (List<AlertBoxItem>) getIntent().getSerializableExtra("items");
        if (items != null) {
            alertItems.addAll(items);
        }
        ListView list = (ListView) findViewById(R.id.alert_list);
        list.setAdapter(new ArrayAdapter<AlertBoxItem>(this, android.R.layout.simple_list_item_1,
                alertItems));
        list.setOnItemClickListener(new AlertBoxItemClickListener(this));
    }

    /**
     * Shows the item's text under its title.
     */
    final void onAlertItemSelected(AlertBoxItem item) {
        new AlertDialog.Builder(this)
                .setTitle(item.getTitle())
                .setMessage(item.getText())
                .setPositiveButton("确定", null)
                .show();
    }
}

package com.sylarel.finance.a1006.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.util.ExchangeNames;
import com.sylarel.finance.a1004.data.PriceDataLoader;
import com.sylarel.finance.a1006.data.AlertBoxItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert box: the quotes of the user's custom list, whose alerts show on their detail screens.
 * Selecting one opens its detail screen.
 */
public class AlertBoxA extends BaseActivity {

    private static final String FLAG = "hq";

    /** The rows, in the list's order. */
    final List<AlertBoxItem> alertItems = new ArrayList<AlertBoxItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_box);
        PriceDataLoader loader = new PriceDataLoader(this, FLAG);
        String selected = loader.getSelected();
        loader.close();
        if (!selected.isEmpty()) {
            for (String entry : selected.split(",")) {
                String[] parts = entry.split("\\|", -1);
                alertItems.add(new AlertBoxItem(parts[0], parts[1]));
            }
        }
        ListView list = (ListView) findViewById(R.id.alert_list);
        list.setAdapter(new ArrayAdapter<AlertBoxItem>(this, android.R.layout.simple_list_item_1,
                alertItems));
        list.setOnItemClickListener(new AlertBoxItemClickListener(this));
    }

    /**
     * Opens the detail screen of the item's quote.
     */
    final void onAlertItemSelected(AlertBoxItem item) {
        Intent intent = new Intent(this, PriceFA.class);
        intent.putExtra("flag", FLAG);
        intent.putExtra("code", item.getCode());
        intent.putExtra("name", item.getCode());
        intent.putExtra("selected", item.getEx());
        intent.putExtra("ex", item.getEx());
        intent.putExtra("ex_name", ExchangeNames.getName(item.getEx()));
        startActivity(intent);
    }
}

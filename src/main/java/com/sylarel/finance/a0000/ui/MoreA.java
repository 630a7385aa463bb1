package com.sylarel.finance.a0000.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylarel.finance.R;
import com.sylarel.finance.a1006.ui.AlertBoxA;
import com.sylarel.finance.account.ui.MXXXXSettingA;
import com.sylarel.finance.account.ui.MXXXXUserA;
import com.sylarel.finance.account.ui.MXXXXVisitorLoginA;
import com.sylarel.finance.m2002.ui.M2002Other;
import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * MainA's "more" tab: the user centre (visitor login while nobody is logged in), settings, the
 * alert box and the vote rules.
 */
public class MoreA extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.more_entries)));
    }

    @Override
    protected void onListItemClick(ListView list, View item, int position, long id) {
        Class<?>[] screens = {UserSession.isLoggedIn(this) ? MXXXXUserA.class : MXXXXVisitorLoginA.class,
                MXXXXSettingA.class, AlertBoxA.class, M2002Other.class};
        startActivity(new Intent(this, screens[position]));
    }
}

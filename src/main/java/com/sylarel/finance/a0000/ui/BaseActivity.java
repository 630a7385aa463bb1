package com.sylarel.finance.a0000.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the app's screens: the context helpers the listeners and tasks use, toasts and the
 * status bar colour.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    /**
     * A screen shown as a tab of MainA draws its dialogs through MainA, so the tab host is the
     * context; a screen on its own is its own context.
     */
    public Context getActivityContext() {
        return getParent() != null ? getParent() : this;
    }

    public void showToast(String text) {
        Toast.makeText(getActivityContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Paints the status bar in the colour of the screen's title bar or toolbar. */
    public void setThemeColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }
}

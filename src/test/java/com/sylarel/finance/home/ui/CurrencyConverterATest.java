/*
 * Tests for CurrencyConverterA and its RateCallback. The first test loads rates from a StubServer,
 * checks the list and its first row, converts both ways in the rate dialog, and refreshes. The
 * second calls handleRates directly to show how each rate is recomputed from the money and RMB
 * strings, and when the old rate is kept.
 */
package com.sylarel.finance.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.a0000.network.RestModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterATest {

    /**
     * One server serves both tests and is stopped after the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRatesConvertsBothWaysAndRefreshes() throws Exception {
        CurrencyConverterA converter = Robolectric.setupActivity(CurrencyConverterA.class);
        // A non-null rates field marks that a load has finished.
        Wait.until(() -> converter.rates != null);
        ListView list = (ListView) converter.findViewById(R.id.converter_list);
        assertEquals(8, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The first row shows 100 units as 710.50 RMB with rate 14.07, from 100 × 100 / 710.50 ≈
        // 14.074 rounded to two places.
        assertEquals("美元 USD 100 710.50 14.07", text(row, R.id.currency) + " " + text(row, R.id.currency_code) + " "
                + text(row, R.id.USD) + " " + text(row, R.id.RMB) + " " + text(row, R.id.rate));
        assertEquals(R.drawable.flag_usd, shadowOf(((ImageView) row.findViewById(R.id.flagImg)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, converter.progressView.getVisibility());

        list.performItemClick(row, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rate_amount)).setText("10");
        assertEquals("71.05", text(dialog.getWindow().getDecorView(), R.id.rate_result));
        dialog.findViewById(R.id.rate_swap).performClick();
        // After swapping, 10 RMB gives 10 × 14.07 / 100 = 1.407, shown as 1.41.
        assertEquals("1.41", text(dialog.getWindow().getDecorView(), R.id.rate_result));

        // Clearing rates first makes the wait after the refresh prove that a new load finished;
        // the progress view shows meanwhile.
        converter.rates = null;
        converter.findViewById(R.id.converter_refresh).performClick();
        assertEquals(View.VISIBLE, converter.progressView.getVisibility());
        Wait.until(() -> converter.rates != null);
    }

    @Test
    public void rateIsHundredTimesMoneyOverRmbAndABadPriceKeepsTheOldRate() {
        CurrencyConverterA converter = Robolectric.setupActivity(CurrencyConverterA.class);
        // Four cases: plain numbers, numbers with thousands separators, a zero RMB price and a
        // non-numeric amount.
        String[][] prices = {{"1", "6.50"}, {"1,000", "6,500.00"}, {"1", "0"}, {"x", "6.50"}};
        ArrayList<RestModel.RMBprice> rates = new ArrayList<>();
        for (String[] price : prices) {
            RestModel.RMBprice rate = new RestModel.RMBprice();
            rate.money = price[0];
            rate.rmb = price[1];
            // Every entry starts with rate 9, so an entry the callback leaves alone is easy to
            // spot.
            rate.rate = 9f;
            rates.add(rate);
        }
        // Called with null as the second argument and without any network, so only the conversion
        // logic runs.
        new RateCallback(converter).handleRates(rates, null);
        // 100 × 1 / 6.50 = 15.3846, and 100 × 1000 / 6500 gives the same, so separators are
        // stripped and the result is kept to two places as 15.38. The zero price and "x" keep the
        // old 9.
        float[] expected = {15.38f, 15.38f, 9f, 9f};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], rates.get(i).rate, 0f);
        }
        // The callback keeps the list it was given, not a copy.
        assertSame(rates, converter.rates);
    }
}

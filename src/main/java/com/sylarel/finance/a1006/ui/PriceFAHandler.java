/*
 * Carries out PriceFA's screen updates on the handler's thread, choosing the work by msg.what and
 * reading or writing PriceFA's fields directly. Codes 1, 2 and 11 chain through uiHandler: 1 picks
 * a chart and queues 2, and 2 queues 11 for a tick refresh when ticks are enabled and reloads news
 * when the news panel is visible. Other codes switch charts, show toasts, toggle views, close the
 * activity, or push PriceData and PriceDetail values carried in msg.obj into the price views.
 * Codes not listed are ignored.
 */
package com.sylarel.finance.a1006.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.a1006.data.PriceDetail;
import com.sylarel.finance.a1006.dialog.PriceDetailDialog;

class PriceFAHandler extends Handler {
    final PriceFA priceFA;

    PriceFAHandler(PriceFA priceFA) {
        this.priceFA = priceFA;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Chart 1 when tick updates are enabled, chart 0 otherwise; the follow-up code 2 is
            // queued, so it runs after this message returns.
            case 1:
                if (this.priceFA.tickEnabled) {
                    this.priceFA.switchChart(1);
                } else {
                    this.priceFA.switchChart(0);
                }
                this.priceFA.uiHandler.sendEmptyMessage(2);
                return;
            case 2:
                if (this.priceFA.tickEnabled) {
                    this.priceFA.uiHandler.sendEmptyMessage(11);
                }
                if (this.priceFA.newsVisible) {
                    // The pending switch is cleared before switching, so chart 2 is applied once
                    // per request even though news reloads each time code 2 arrives.
                    if (this.priceFA.pendingChartSwitch) {
                        this.priceFA.pendingChartSwitch = false;
                        this.priceFA.switchChart(2);
                    }
                    this.priceFA.loadNews();
                    return;
                }
                return;
            case 11:
                this.priceFA.refreshTick();
                return;
            case 111:
                this.priceFA.finish();
                return;
            case 222:
                this.priceFA.toggleAddButton();
                return;
            case 273:
                new PriceDetailDialog().show(this.priceFA.getActivityContext());
                return;
            // Toast text: at most 10 watchlist items.
            case 887:
                Toast.makeText(this.priceFA, "最多10条自选", Toast.LENGTH_SHORT).show();
                return;
            case 912:
                priceFA.initSplitStatus(priceFA.splitStatus);
                return;
            // msg.obj must be a PriceData; after updating this page the same object is broadcast
            // under the extra key PriceData with the tick action.
            case 913:
                PriceData data = (PriceData) msg.obj;
                this.priceFA.updateTick(data);
                Intent intent = new Intent();
                intent.setAction("com.fx678scbtg31.finance.a1006.receiver.tick");
                intent.putExtra("PriceData", data);
                this.priceFA.sendBroadcast(intent);
                return;
            case 914:
                this.priceFA.refreshNotice();
                return;
            case 915:
                Toast.makeText(this.priceFA.getApplicationContext(), "已添加到我的自选中。", Toast.LENGTH_SHORT).show();
                return;
            case 916:
                Toast.makeText(this.priceFA.getApplicationContext(), "我的自选中已有此项。", Toast.LENGTH_SHORT).show();
                return;
            case 941:
                this.priceFA.switchChart(-1);
                return;
            case 942:
                PriceDetail pd = (PriceDetail) msg.obj;
                // Only the chartPeriod -1 branch uses timeParts. It shows the text before the first
                // space.
                String[] timeParts = pd.getTime().split(" ");
                if (this.priceFA.chartPeriod == -1) {
                    this.priceFA.timeView.setText(timeParts[0]);
                } else {
                    String time = pd.getTime();
                    this.priceFA.timeView.setText(time.substring(time.indexOf("-") + 1, time.length()));
                }
                // Each price is parsed with Double.parseDouble and re-formatted by priceFormat, so
                // a null or non-numeric value throws here; colours come from getPriceColor on the
                // raw string.
                this.priceFA.openView.setText(this.priceFA.priceFormat.format(Double.parseDouble(pd.getOpen())));
                this.priceFA.openView.setTextColor(this.priceFA.getPriceColor(pd.getOpen()));
                this.priceFA.highView.setText(this.priceFA.priceFormat.format(Double.parseDouble(pd.getHigh())));
                this.priceFA.highView.setTextColor(this.priceFA.getPriceColor(pd.getHigh()));
                this.priceFA.lowView.setText(this.priceFA.priceFormat.format(Double.parseDouble(pd.getLow())));
                this.priceFA.lowView.setTextColor(this.priceFA.getPriceColor(pd.getLow()));
                this.priceFA.closeView.setText(this.priceFA.priceFormat.format(Double.parseDouble(pd.getClose())));
                this.priceFA.closeView.setTextColor(this.priceFA.getPriceColor(pd.getClose()));
                return;
            case 943:
                this.priceFA.repairView.setVisibility(View.VISIBLE);
                return;
            case 944:
                this.priceFA.repairView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}

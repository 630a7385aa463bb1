package com.sylarel.finance.pricelist.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The chart drawing of Line_k_Fragment.
 */
public class LineChartView extends View {

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws the chart; callable from any thread.
     */
    public void refresh() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // GAP 4.3
    }
}

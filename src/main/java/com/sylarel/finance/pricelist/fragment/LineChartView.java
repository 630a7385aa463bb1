package com.sylarel.finance.pricelist.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.finance.a1006.data.PriceDetail;

import java.util.Collections;
import java.util.List;

/**
 * The chart drawing of Line_k_Fragment: the closes of its points as a line between their lowest
 * low and highest high. A touch posts the touched point to touchHandler as message 942.
 */
public class LineChartView extends View {

    volatile List<PriceDetail> points = Collections.emptyList();
    Handler touchHandler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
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
        List<PriceDetail> shown = points;
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        for (PriceDetail point : shown) {
            low = Math.min(low, Double.parseDouble(point.getLow()));
            high = Math.max(high, Double.parseDouble(point.getHigh()));
        }
        float step = getWidth() / (float) Math.max(1, shown.size() - 1);
        double scale = getHeight() / Math.max(high - low, 0.0001);
        for (int i = 1; i < shown.size(); i++) {
            canvas.drawLine(step * (i - 1), (float) ((high - Double.parseDouble(shown.get(i - 1).getClose())) * scale),
                    step * i, (float) ((high - Double.parseDouble(shown.get(i).getClose())) * scale), paint);
        }
    }

    /**
     * Shows the touched point; the touch goes on to the views below, so their clicks still work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<PriceDetail> shown = points;
        if (event.getAction() == MotionEvent.ACTION_DOWN && !shown.isEmpty() && touchHandler != null) {
            int i = (int) (event.getX() * shown.size() / Math.max(1, getWidth()));
            touchHandler.obtainMessage(942, shown.get(Math.max(0, Math.min(shown.size() - 1, i)))).sendToTarget();
        }
        return super.onTouchEvent(event);
    }
}

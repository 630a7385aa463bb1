/*
 * A scrolling strip of page titles kept in step with a ViewPager. setViewPager registers a
 * PageListener on the pager and builds one TextView per adapter page inside the inner TabStrip.
 * From then on the pager drives the strip: scroll events slide the underline and the scroll
 * position by the fractional page offset, selection recolours the titles, and each event is
 * forwarded to the listener from setOnPageChangeListener. A tap on a title only asks the pager to
 * change page, so it comes back through the same path. Colours come from the day or night set
 * chosen by setNightMode.
 */
package com.sylarel.finance.m1010.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of tab titles over a ViewPager: one title per page, the shown page's title
 * marked and underlined, and a tap on a title shows its page. The pager's page changes are passed
 * on to the listener set with setOnPageChangeListener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int DAY_BACKGROUND = 0xFFFFFFFF;
    private static final int DAY_TEXT = 0xFF666666;
    private static final int DAY_SELECTED = 0xFFD32F2F;
    private static final int NIGHT_BACKGROUND = 0xFF1B1B1B;
    private static final int NIGHT_TEXT = 0xFF999999;
    private static final int NIGHT_SELECTED = 0xFFFF9800;

    /**
     * The single child a HorizontalScrollView allows; it holds the titles and draws the underline.
     */
    private final TabStrip strip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int titleOffset;
    private boolean nightMode;
    /**
     * Last state reported by the pager, used by onPageSelected to tell a drag or settle from a
     * jump.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, so a few short titles still fill the bar.
        setFillViewport(true);
        setBackgroundColor(DAY_BACKGROUND);
        strip = new TabStrip(context, dp(3));
        strip.setLineColor(DAY_SELECTED);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Recolours background and underline at once; titles are recoloured only when a pager exists,
     * and otherwise addTitles applies the current mode.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        setBackgroundColor(nightMode ? NIGHT_BACKGROUND : DAY_BACKGROUND);
        strip.setLineColor(nightMode ? NIGHT_SELECTED : DAY_SELECTED);
        if (viewPager != null) {
            markTitles(viewPager.getCurrentItem());
        }
    }

    /**
     * How far from the left edge, in pixels, the shown page's title is kept.
     */
    public void setTitleOffset(int titleOffset) {
        this.titleOffset = titleOffset;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Builds one title per page of the pager's adapter, so the adapter must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clears old titles first so a second call does not duplicate them.
        strip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            addTitles();
        }
    }

    /**
     * Shows page position. When that page already shows, the listener is told again, so a
     * listener set after the pager showed its first page still learns which page that is.
     */
    public void setCurrentItem(int position) {
        if (viewPager == null) {
            return;
        }
        // The pager fires no onPageSelected for the page it already shows, so selection, colours,
        // scroll and the forwarded event are repeated here by hand.
        if (viewPager.getCurrentItem() == position) {
            strip.select(position, 0f);
            markTitles(position);
            scrollToTitle(position, 0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        } else {
            // A different page makes the pager fire onPageSelected, which PageListener handles and
            // forwards.
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Title positions are known only after layout, so the scroll to the shown title is redone
        // whenever the layout changes.
        if (changed && viewPager != null) {
            scrollToTitle(viewPager.getCurrentItem(), 0);
        }
    }

    private void addTitles() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = dp(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new TitleClickListener(i));
            // Width wraps the text plus 12dp padding on each side, so titles differ in width and
            // the underline takes each title's own bounds.
            strip.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        strip.select(viewPager.getCurrentItem(), 0f);
        markTitles(viewPager.getCurrentItem());
    }

    /**
     * Casts every child to TextView, which holds because addTitles adds nothing else.
     */
    private void markTitles(int selected) {
        int text = nightMode ? NIGHT_TEXT : DAY_TEXT;
        int marked = nightMode ? NIGHT_SELECTED : DAY_SELECTED;
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == selected ? marked : text);
        }
    }

    /**
     * Scrolls so the title sits titleOffset pixels from the left edge. With titleOffset 100, a
     * title at left 300 and no extra gives scrollTo(200); page 0 at rest is not offset, so the
     * first title stays flush left.
     */
    private void scrollToTitle(int position, int extraPixels) {
        View title = strip.getChildAt(position);
        if (title == null) {
            return;
        }
        int x = title.getLeft() + extraPixels;
        if (position > 0 || extraPixels > 0) {
            x -= titleOffset;
        }
        scrollTo(x, 0);
    }

    /**
     * Truncates: at density 1.5, 3dp gives 4 pixels, not 4.5.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the strip with the pager and passes each change on.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            strip.select(position, positionOffset);
            View title = strip.getChildAt(position);
            // Extra pixels grow with the swipe: halfway (0.5) across a 200-pixel title scrolls 100
            // pixels further.
            scrollToTitle(position, title == null ? 0 : (int) (positionOffset * title.getWidth()));
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager scrolls, onPageScrolled moves the strip.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                strip.select(position, 0f);
                scrollToTitle(position, 0);
            }
            markTitles(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored before forwarding so the next onPageSelected sees the current state.
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Shows the page of one title.
     */
    private class TitleClickListener implements View.OnClickListener {
        private final int position;

        TitleClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Goes through the pager so PageListener updates the strip and notifies the listener.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * The row of titles, with a line under the shown one that follows the pager's scrolling.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint linePaint = new Paint();
        private final int lineHeight;
        /**
         * Index of the title the underline starts from and the fraction (0 to below 1) it has
         * moved toward the next title.
         */
        private int position;
        private float offset;

        TabStrip(Context context, int lineHeight) {
            super(context);
            this.lineHeight = lineHeight;
            // LinearLayout skips onDraw by default when it has no background; this keeps the
            // underline drawn.
            setWillNotDraw(false);
        }

        void setLineColor(int color) {
            linePaint.setColor(color);
            invalidate();
        }

        void select(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View title = getChildAt(position);
            if (title == null) {
                return;
            }
            float left = title.getLeft();
            float right = title.getRight();
            View next = getChildAt(position + 1);
            // Interpolates both edges toward the next title: left 0, next left 120, offset 0.25
            // gives left 30.
            if (offset > 0f && next != null) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // The line fills the bottom lineHeight pixels of the strip.
            canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
        }
    }
}

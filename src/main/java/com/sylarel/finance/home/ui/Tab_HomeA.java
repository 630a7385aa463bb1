/*
 * Home screen activity with a header ViewPager of fragments under a sliding indicator image, a
 * three-slide banner pager fed by a Volley request, and a text advert flipper. onCreate queues the
 * slide request, then sets up the banner pager, the header pager and the flipper; the response
 * goes to AdListCallback, and refreshAdSlides turns the first three items into image pages.
 * Handler message SLIDE is posted 8 seconds after each resume and cleared on stop. Analytics
 * tracking starts and stops with the activity.
 */
package com.sylarel.finance.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.MainA;
import com.sylarel.finance.a1005.adapter.HomePagerAdapter;
import com.sylarel.finance.a0000.callback.AdListener;
import com.sylarel.finance.home.model.NoticeItem;
import com.sylarel.finance.a1005.data.SlideRequest;
import com.sylarel.finance.a1005.util.AdRouter;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.a1006.ui.Tab_PriceListB;
import com.sylarel.finance.a1006.ui.Tab_PriceListC;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Tab_HomeA extends FragmentActivity implements AdListener {
    /**
     * Assigned in onStart, which runs before the screen receives clicks.
     */
    private Tracker tracker;
    /**
     * Defaults for the flipper advert; setAdvertInfo can replace them, but initFlipper reads them
     * only once, in onCreate.
     */
    private String adUrl = "http://www.homeads.example/ad/ad4.htm";
    private String adTitle = "专家咨询";

    /**
     * home columns
     */
    DisplayMetrics metrics;
    ImageView indicator;
    private ViewPager headerPager;
    HomePagerAdapter pagerAdapter;
    /**
     * indicatorWidth is the indicator's layout width in pixels; indicatorOffset is its current x,
     * written back by HomePageChangeListener after each move.
     */
    int indicatorWidth, indicatorOffset;

    /**
     * flipper
     */
    private ViewFlipper adFlipper;
    /**
     * Parallel lists: flipper child i shows flipperTexts[i] and opens flipperUrls[i] when tapped.
     */
    private List<TextView> flipperTexts;
    private ArrayList<String> flipperUrls;
    /**
     * slide pager
     */
    ViewPager slidePager;
    TextView slideTitle;
    RadioGroup slideIndicators;
    /**
     * Starts empty in onCreate; refreshAdSlides reads its first three items, so three must be
     * present by then.
     */
    List<NoticeItem> slideItems;
    AdPagerAdapter adPagerAdapter;
    ArrayList<View> slideViews;

    /**
     * Static, so it outlives this activity; onDestroy sets it back to 1.
     */
    public static int pageState = 1;
    public static int previousPage = 0;
    public static int selectedPage = 0;

    private AdRouter adRouter;

    /**
     * Captures the display metrics and indicator width that HomePageChangeListener reads on every
     * page selection, so it must run before the header pager can change pages.
     */
    private void initViewPager() {
        headerPager = (ViewPager) findViewById(R.id.pager);
        metrics = getResources().getDisplayMetrics();
        indicator = (ImageView) findViewById(R.id.pager_indicator);
        indicatorWidth = indicator.getLayoutParams().width;
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        headerPager.setAdapter(pagerAdapter);
        headerPager.setCurrentItem(0);
        headerPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    /**
     * Builds a single text child from adTitle, paired with adUrl; an exception, such as a missing
     * flipper view, is caught and leaves the flipper partly set up.
     */
    private void initFlipper() {
        try {
            adFlipper = (ViewFlipper) findViewById(R.id.ad_flipper);
            TextView adText = new TextView(this);
            adText.setText(adTitle);
            flipperTexts = new ArrayList<TextView>();
            flipperTexts.add(adText);
            flipperUrls = new ArrayList<String>();
            flipperUrls.add(adUrl);
            if (flipperTexts != null) {
                int size = flipperTexts.size();
                for (int i = 0; i < size; i++) {
                    adFlipper.addView(flipperTexts.get(i));
                }
            }
            adFlipper.setInAnimation(this, R.anim.fx678_push_up_in);
            adFlipper.setOutAnimation(this, R.anim.fx678_push_up_out);
        } catch (Exception e) {
            ;
        }
    }

    private void initSlidePager() {
        slidePager = (ViewPager) findViewById(R.id.ad_slide_pager);
        slideTitle = (TextView) findViewById(R.id.ad_title);
        slideIndicators = (RadioGroup) findViewById(R.id.slide_indicators);
        // Listeners and the first indicator check are applied only while the banner pager has no
        // adapter, that is, before refreshAdSlides has run.
        if (slidePager != null && slidePager.getAdapter() == null) {
            ((RadioButton) slideIndicators.getChildAt(0)).setChecked(true);
            slidePager.setOnTouchListener(new SlideTouchListener(this));
            slidePager.addOnPageChangeListener(new HomeBannerListener(this));
            slidePager.setCurrentItem(0);
        }
    }

    /**
     * Each call creates a new Volley request queue; success goes to AdListCallback and failure
     * only to the log.
     */
    private void loadSlides() {
        com.android.volley.toolbox.Volley.newRequestQueue(this).add(new SlideRequest("http://appapi.slides.example/slides", new AdListCallback(this), new SlidesErrorListener(this)));
    }

    // handler
    public static final int SLIDE = 0x111;
    /**
     * Receives SLIDE messages; onResume removes pending ones before posting, so only one is
     * queued, and onStop clears them.
     */
    final Handler handler = new HomeHandler(this);

    public void showComingSoon() {
        Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
    }

    // options according to json
    String getJsonString(JSONObject json, String key) {
        // Returns the empty string when the key is absent, so callers never get a JSONException.
        String result = "";
        try {
            result = json.getString(key);
        } catch (JSONException e) {
            ;
        }
        return result;
    }

    /**
     * 广告图链接地址
     */
    @Override
    public void setAdvertInfo(String title, String url) {
        // A null argument keeps the current value; the flipper built in onCreate keeps showing the
        // earlier title.
        if (url != null) {
            adUrl = url;
        }
        if (title != null) {
            adTitle = title;
        }
    }

    /**
     * create slide views and pager adapter
     */
    public synchronized void refreshAdSlides() {
        // Needs at least three entries in slideItems and does nothing until initSlidePager has
        // found the pager; each call replaces the previous image views and adapter, and only the
        // first slide sets the title and indicator.
        if (slidePager != null) {
            // 页面图片加载
            slidePager.removeAllViews();
            slideViews = new ArrayList<View>();
            for (int i = 0; i < 3; i++) {
                ImageView slideImage;
                slideImage = new ImageView(Tab_HomeA.this);
                slideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 0 && slideTitle != null) {
                    slideTitle.setText(slideItems.get(i).getDisplayText());
                    if (slideIndicators != null) {
                        ((RadioButton) slideIndicators.getChildAt(0)).setChecked(true);
                    }
                }
                // Glide loads the image asynchronously, with the logo as placeholder until it
                // arrives.
                Glide.with(Tab_HomeA.this).load(slideItems.get(i).getImageUrl()).placeholder(R.drawable.logo_pic).into(slideImage);
                slideViews.add(slideImage);
            }
            adPagerAdapter = new AdPagerAdapter(this, slideViews);
            slidePager.setAdapter(adPagerAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // This activity runs embedded in a parent activity, which takes over back handling.
        getParent().onBackPressed();
    }

    public void onClick(View view) {
        // Tiles switch main tabs, start screens or show a toast. Several first set static list
        // fields on the price list classes, and most send an analytics event.
        switch (view.getId()) {
            case R.id.st_btn1:// 资讯
                tracker.sendEvent("HomeA", "9Btn_click", "资讯", 0L);
                MainA.showNewsTab();
                break;
            case R.id.st_btn2:
                showComingSoon();
                break;
            case R.id.st_btn3:// 自选行情
                Tab_PriceListB.listKind = "custom";
                MainA.showCustomQuotesTab();
                break;
            case R.id.st_btn4:// 行情
                tracker.sendEvent("HomeA", "9Btn_click", "行情", 0L);
                Tab_PriceListA.listKind = "list";
                MainA.showQuotesTab();
                break;
            case R.id.st_btn5:// 石油行情
                tracker.sendEvent("HomeA", "9Btn_click", "石油行情", 0L);
                Tab_PriceListC.marketFlag = "hq";
                Tab_PriceListC.listKind = "sy";
                startActivity(new Intent(this, Tab_PriceListC.class));
                break;
            case R.id.st_btn6:
                showComingSoon();
                break;
            case R.id.st_btn7:// 汇率换算
                tracker.sendEvent("HomeA", "9Btn_click", "汇率换算", 0L);
                startActivity(new Intent(this, CurrencyConverterA.class));
                break;
            case R.id.st_btn8:// 财经快讯
                tracker.sendEvent("HomeA", "9Btn_click", "财经快讯", 0L);
                startActivity(new Intent(this, FreshNewsFA.class));
                break;
            case R.id.st_btn9:
                MainA.showMoreTab();
                break;
            case R.id.home_ad:// 首页顶部广告图
                tracker.sendEvent("HomeA", "9Btn_click", "home_ad", 0L);
                break;
            case R.id.ad_flipper:// 首页底部文字广告
                tracker.sendEvent("HomeA", "9Btn_click", "home_ad_bottom", 0L);
                // The shown child's index picks the matching url and title from the parallel
                // lists; with the one child built by initFlipper that index is 0.
                int index = adFlipper.getDisplayedChild();
                com.umeng.analytics.MobclickAgent.onEvent(this, "advert_foot_text");
                adRouter.open(this, flipperUrls.get(index), flipperTexts.get(index).getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_2881_home);

        adRouter = new AdRouter();
        slideItems = new ArrayList<NoticeItem>();
        // The request is queued before the banner views are found; Volley delivers responses on
        // the main thread, so they arrive after onCreate returns.
        loadSlides();
        initSlidePager();
        initViewPager();
        initFlipper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on each resume; it only attaches listeners while the banner has no adapter.
        initSlidePager();
        // slide image
        handler.removeMessages(SLIDE);
        handler.sendEmptyMessageDelayed(SLIDE, 8000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
        // 3. getTracker API.
        tracker = com.google.analytics.tracking.android.EasyTracker.getTracker();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //  Stop the tracker when it is no longer needed.
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
        // Stops the banner while the screen is not visible; onResume posts a fresh message.
        handler.removeMessages(SLIDE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageState = 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}

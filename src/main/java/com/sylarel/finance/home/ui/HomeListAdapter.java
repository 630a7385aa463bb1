/*
 * Builds the home list from nine rows of five types: row 0 is the banner pager, row 1 the group
 * pager, row 2 the advert title, rows from 3 up to dataList's size are news items, and the
 * remaining rows are footer blocks. Until home.hasData() is true, the list has one row showing a
 * progress view. Row views are inflated from home.rowLayouts by type and reused. Each pager gets
 * its adapter and listeners once, the first time it is seen without an adapter. Views found in the
 * banner row are stored on home, where the page listeners and auto-scroll handler use them.
 */
package com.sylarel.finance.home.ui;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.common.util.LayoutParamsFactory;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.a0000.util.ViewFinder;
import com.sylarel.finance.home.model.AdSlide;
import com.sylarel.finance.image.loader.ImageLoader;

class HomeListAdapter extends BaseAdapter {
    final Tab_Home2015A home;

    HomeListAdapter(Tab_Home2015A home) {
        this.home = home;
    }

    /**
     * @return 列表项数目
     */
    @Override
    public int getCount() {
        // Nine rows once data exists: three fixed header rows, item rows for indices 3 up to
        // dataList.size() - 1, then footers for the rest. For example, with 8 entries rows 3 to 7
        // are items and row 8 is a footer.
        return !home.hasData() ? 1 : 9;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @return 列表视图类型 <br>
     *          0：轮播 1：分组页 2：广告标题 3：列表项 4：底部方块
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return 0;
        else if(position == 1)
            return 1;
        else if(position == 2)
            return 2;
        else if((position >= 3) && (position < Tab_Home2015A.dataList.size()))
            return 3;
        else
            return 4;// 底部方块
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count, and types
        // here run from 0 to 4.
        return 5;
    }

    @Override
    public void notifyDataSetChanged() {
        // Home's banner state is refreshed before the base call makes the list rebind its rows.
        home.refreshAdSlides();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewtype = getItemViewType(position);
        // Before data arrives only row 0 exists, and it always gets a fresh progress view in place
        // of convertView.
        if(!home.hasData()) {
            if(viewtype == 0)
                convertView = LayoutInflater.from(home).inflate(
                        R.layout.simple_progress_item, null);
            return convertView;
        }

        // ListView recycles views by getItemViewType, so a non-null convertView was built for this
        // same type and can be reused as is.
        View rootView;
        // rowLayouts holds one layout per view type, indexed by viewtype.
        if(convertView == null)
            rootView = LayoutInflater.from(home).inflate(
                    home.rowLayouts[viewtype], null);
        else
            rootView = convertView;

        if(viewtype == 0) {// 轮播
            // adPager, adTitleView and indicatorGroup are reassigned on every bind, so home always
            // holds the banner views currently shown.
            home.adPager = (ViewPager) ViewFinder.find(rootView, R.id.ad_pager);
            // If the recycled view has no pager, a fresh banner layout is inflated instead.
            if(home.adPager == null) {
                rootView = LayoutInflater.from(home).inflate(
                        home.rowLayouts[viewtype], null);
                home.adPager = (ViewPager) ViewFinder.find(rootView, R.id.ad_pager);
            }
            home.adPager.setLayoutParams(LayoutParamsFactory.createBannerParams(home.getActivityContext()));
            home.adTitleView = (TextView) ViewFinder.find(rootView, R.id.title);
            home.indicatorGroup = (RadioGroup) ViewFinder.find(rootView,
                    R.id.indicatorGroup);

            if(!home.hasData()) {
                return rootView;
            }

            // The null-adapter check limits setup to once per pager. addOnPageChangeListener adds
            // rather than replaces, so repeating the setup would stack listeners.
            if((home.adPager != null) && (home.adPager.getAdapter() == null)) {
                home.refreshAdSlides();
                RadioButton fButton = (RadioButton) home.indicatorGroup
                        .getChildAt(0);
                // Checks the first indicator to match page 0, which is set below; the group must
                // have at least one child.
                fButton.setChecked(true);
                home.adPager.setOnTouchListener(new BannerTouchListener(this));
                home.adPager.addOnPageChangeListener(new BannerPageListener(this));
                home.adPager.setCurrentItem(0);
            }
        } else if(viewtype == 1) {// 分组页
            ViewPager groupPager = (ViewPager) ViewFinder.find(rootView,
                    R.id.groupPager);
            RadioGroup indicator = (RadioGroup) ViewFinder.find(rootView,
                    R.id.indicator);
            // Same one-time setup for the group pager, which shares home.tabAdapter.
            if((groupPager != null) && (groupPager.getAdapter() == null)) {
                RadioButton fButton = (RadioButton) indicator.getChildAt(0);
                fButton.setChecked(true);
                groupPager.setAdapter(home.tabAdapter);
                groupPager.setOnTouchListener(new GroupTouchListener(this));
                groupPager.addOnPageChangeListener(new GroupPageListener(this,
                        indicator));
            }
        } else if(viewtype == 2) {// 广告标题
            TextView ad_title = (TextView) ViewFinder.find(rootView,
                    R.id.ad_title);
            ad_title.setText(home.adTitle);
            // setOnClickListener replaces the listener from any earlier bind of a recycled row.
            ad_title.setOnClickListener(new AdvertClickListener(this));
        } else if(viewtype == 3) {// 列表项
            TextView newsTitle = (TextView) ViewFinder.find(rootView, R.id.title);
            TextView brief = (TextView) ViewFinder.find(rootView,
                    R.id.flash_brief);
            ImageView ad_image = (ImageView) ViewFinder.find(rootView,
                    R.id.ad_image);
            // Row position is used directly as the dataList index, and the type 3 bound keeps it
            // in range.
            AdSlide item = Tab_Home2015A.dataList.get(position);
            newsTitle.setText(item.title);

            // With no intro, the brief shows RequestSigner.format of the server time from
            // slideData and the item's time. Each falls back to "" if reading it throws, for
            // example when slideData is still null.
            if((null == item.intro) || "".equals(item.intro)) {
                String serverTime = "";
                try {
                    serverTime = home.slideData.serverTime;
                } catch(Exception ex) {
                }
                String itemTime = "";
                try {
                    itemTime = Tab_Home2015A.dataList.get(position).time;
                } catch(Exception ex) {
                }
                brief.setText(RequestSigner.format(serverTime,
                        itemTime));
            } else {
                brief.setText(item.intro);
            }

            ad_image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is made visible again because a recycled row may have hidden it. Items
            // without an imageUrl use GONE, so the row collapses.
            if((null != item.imageUrl) && !"".equals(item.imageUrl)) {
                ImageLoader.load(home.getActivityContext(), item.imageUrl, ad_image, R.drawable.cnfol_small_ico);
                ad_image.setVisibility(View.VISIBLE);
            } else {
                ad_image.setVisibility(View.GONE);
            }
        } else if(viewtype == 4) {// 底部
            TextView advert = (TextView) ViewFinder.find(rootView,
                    R.id.advert_desc);
            // advertData is filled by NoticeLoadTask. While it is null the footer shows empty
            // text, and the click listener receives that same text.
            String advertDesc = home.advertData == null ? "" : home.advertData.description;
            advert.setText(advertDesc);
            rootView.findViewById(R.id.advert_desc_image)
                    .setOnClickListener(
                            new NoticeClickListener(this, advertDesc));
        }

        return rootView;
    }

}

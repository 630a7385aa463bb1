/*
 * Builds the news list rows from the fragment's newsList and priceList. It reads both lists fresh
 * on every call, so the fragment only has to call notifyDataSetChanged after changing them. A
 * price strip row may lead the list, and newsIndex maps each row position back to a list index.
 * getCount, getItem, getItemViewType and getView all go through that mapping. The click listener
 * treats positions at or beyond getCount as the footer.
 */
package com.sylarel.finance.news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylarel.finance.R;
import com.sylarel.finance.m1010.data.NewsResponse;
import com.sylarel.finance.m1010.data.Price;

/**
 * The rows of a news column: in the headline column the price strip first, once prices have
 * come, then one row per item of the fragment's list. Read items are drawn in the link colour,
 * adverts carry a tag.
 */
class NewsAdapter extends BaseAdapter {
    private static final int TYPE_PRICES = 0;
    private static final int TYPE_NEWS = 1;

    final NewsListFragment owner;

    NewsAdapter(NewsListFragment owner) {
        this.owner = owner;
    }

    private boolean showsPrices() {
        // The strip needs the headline column and at least one price. It therefore appears only
        // once PriceCallback has filled priceList, and from then on every news row moves down by
        // one.
        return owner.isYaoWen() && owner.priceList != null && !owner.priceList.isEmpty();
    }

    /** The index in the fragment's list of the row at position, or -1 for the price strip. */
    int newsIndex(int position) {
        // With the strip, position 0 gives -1 and position 3 gives index 2; without it, positions
        // and indexes are equal.
        return showsPrices() ? position - 1 : position;
    }

    @Override
    public int getCount() {
        int news = owner.newsList == null ? 0 : owner.newsList.size();
        return showsPrices() ? news + 1 : news;
    }

    @Override
    public Object getItem(int position) {
        int index = newsIndex(position);
        // The strip row stands for the whole price list.
        return index < 0 ? owner.priceList : owner.newsList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the ListView from handing a news row to the strip, or a strip to a
        // news row, as convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return newsIndex(position) < 0 ? TYPE_PRICES : TYPE_NEWS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (getItemViewType(position) == TYPE_PRICES) {
            return priceStrip(inflater, convertView, parent);
        }
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.news_list_row, parent, false);
        }
        NewsResponse.News news = owner.newsList.get(newsIndex(position));
        TextView title = (TextView) row.findViewById(R.id.news_title);
        TextView time = (TextView) row.findViewById(R.id.news_time);
        TextView adTag = (TextView) row.findViewById(R.id.news_ad_tag);
        ImageView image = (ImageView) row.findViewById(R.id.news_image);
        title.setText(news.getNewsTitle());
        // Read state 1 means read. Any other value draws the normal title colour, which a recycled
        // row needs set again.
        title.setTextColor(news.getReadState() == 1 ? owner.linkColor
                : owner.getResources().getColor(R.color.news_title_color));
        time.setText(news.getNewsTime());
        boolean advert = news.getPid() != null && news.getPid().length() > 0;
        adTag.setVisibility(advert ? View.VISIBLE : View.GONE);
        String url = news.getFirstColImage();
        if (url != null && url.length() > 0) {
            image.setVisibility(View.VISIBLE);
            Glide.with(owner).load(url).into(image);
        } else {
            // Clearing cancels any load still pending for the row's earlier item, so that picture
            // cannot appear in this recycled row.
            Glide.clear(image);
            image.setVisibility(View.GONE);
        }
        return row;
    }

    /** One cell per price: its label, last price and change, red when up, green when down. */
    private View priceStrip(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.news_price_strip, parent, false);
        }
        row.setBackgroundColor(owner.backgroundColor);
        LinearLayout cells = (LinearLayout) row.findViewById(R.id.news_price_cells);
        // A recycled strip still holds the cells of its last draw, so they are removed before the
        // new ones are added.
        cells.removeAllViews();
        for (Price price : owner.priceList) {
            View cell = inflater.inflate(R.layout.news_price_cell, cells, false);
            // Only a change starting with "-" takes the fall colour; any other change, "0.00"
            // included, takes highlightColor.
            int color = price.getUpDown().startsWith("-")
                    ? owner.getResources().getColor(R.color.news_fall_color) : owner.highlightColor;
            ((TextView) cell.findViewById(R.id.price_name)).setText(price.getExName());
            TextView last = (TextView) cell.findViewById(R.id.price_last);
            last.setText(price.getLast());
            last.setTextColor(color);
            TextView change = (TextView) cell.findViewById(R.id.price_change);
            // A change of "-1.20" with a rate of "-0.35" reads "-1.20  -0.35%".
            change.setText(price.getUpDown() + "  " + price.getUpDownRate() + "%");
            change.setTextColor(color);
            cells.addView(cell);
        }
        return row;
    }
}

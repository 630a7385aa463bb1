/*
 * Backs a price list: each row shows one PriceData's name, latest price and one extra column, and
 * that column is picked by the owning QuoteFragment's sortIndex. The owner supplies the inflater,
 * the resource arrays colorIds, altColorIds (used in night mode) and iconIds, and the spinner.
 * Each PriceData holds indices into those arrays. setItems only swaps the list, so the rows change
 * only after notifyDataSetChanged. Tapping the extra column hands off to SortToggleListener, which
 * moves the owner's spinner to the next column.
 */
package com.sylarel.finance.pricelist.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.util.ViewFinder;
import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.mxxxx.util.UserSession;

import java.util.List;

class PriceListAdapter extends BaseAdapter {
    /**
     * Stays null until setItems is called; getCount reports 0 rows in that case, so an empty list
     * and a null list look the same.
     */
    List<PriceData> items;
    final QuoteFragment owner;

    /**
     * No bounds or null check: an index out of range, or a null list, throws.
     */
    public PriceData getEntry(int position) {
        return items.get(position);
    }

    public void setItems(List<PriceData> items) {
        this.items = items;
    }

    PriceListAdapter(QuoteFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row gets id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only a new view is inflated; a recycled view keeps whatever the last row set, so
            // every text, color and background below must be set on each call. Inflating with a
            // null parent means the root's layout parameters from the XML are not applied.
            view = owner.inflater.inflate(R.layout.pricelist_row_circuit, null);
        }

        TextView name = (TextView) ViewFinder.find(view, R.id.list_name);
        TextView ask = (TextView) ViewFinder.find(view, R.id.list_price);
        TextView bidask = (TextView) ViewFinder.find(view, R.id.list_bidask);

        View item = ViewFinder.find(view, R.id.layout_pricelist_item);

        // 名称越长字号越小
        String symbol = getEntry(i).getName();
        // The checks run in order, so the last match wins: 12 chars gives 13, 18 gives 10, 22
        // gives 9. Up to 10 chars keep the row's 16, also in a row recycled from a longer name.
        name.setTextSize(16);
        if (symbol.length() > 10) {
            name.setTextSize(13);
        }
        if (symbol.length() > 16) {
            name.setTextSize(10);
        }
        if (symbol.length() > 20) {
            name.setTextSize(9);
        }

        //夜间模式
        if (UserSession.isNightMode(owner.getActivity())) {
            // Index 2 of the color arrays is the fixed color for the name, and case 3 below uses
            // it too. Each array must hold every index a PriceData can return.
            name.setTextColor(owner.getResources().getColor(owner.altColorIds[2]));
            item.setBackgroundColor(owner.getResources().getColor(R.color.night_item_bg));
            ask.setTextColor(owner.getResources().getColor(owner.altColorIds[getEntry(i).getPriceColorIndex()]));
        } else {
            name.setTextColor(owner.getResources().getColor(owner.colorIds[2]));
            item.setBackgroundColor(owner.getResources().getColor(R.color.day_item_bg));
            ask.setTextColor(owner.getResources().getColor(owner.colorIds[getEntry(i).getPriceColorIndex()]));
        }

        name.setText(symbol);

        //对于最新价
        if (getEntry(i).isUpdated()) {
            ask.setTextColor(owner.getResources().getColor(
                    R.color.orange));

            ask.setBackgroundResource(owner.iconIds[getEntry(i)
                    .getPriceIconIndex()]);
        } else {
            ask.setBackground(null);
        }
        ask.setText(getEntry(i).getNewPrice());

        // sortIndex 0 to 5 selects the extra column, matching the wrap at 6 in SortToggleListener;
        // any other value falls to the default branch, which shows the same as 0.
        switch (owner.sortIndex) {
            case 0: // di
                bidask.setText(getEntry(i).getChange());
                if (UserSession.isNightMode(owner.getActivity())) {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.altColorIds[getEntry(i).getChangeColorIndex()]));
                } else {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.colorIds[getEntry(i).getChangeColorIndex()]));
                }
                break;
            // Appends a percent sign to the stored string, so for example 1.25 shows as "1.25%".
            case 1: // percent change
                bidask.setText(getEntry(i).getChangePercent() + "%");
                if (UserSession.isNightMode(owner.getActivity())) {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.altColorIds[getEntry(i).getChangeColorIndex()]));
                } else {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.colorIds[getEntry(i).getChangeColorIndex()]));
                }
                break;

            case 2:
                bidask.setText(getEntry(i).getHigh());
                if (UserSession.isNightMode(owner.getActivity())) {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.altColorIds[getEntry(i).getHighColorIndex()]));
                } else {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.colorIds[getEntry(i).getHighColorIndex()]));
                }
                break;
            // Unlike the other cases, this column always uses the neutral color at index 2 and not
            // a per-entry color index.
            case 3:
                bidask.setText(getEntry(i).getOldPrice());
                if (UserSession.isNightMode(owner.getActivity())) {
                    bidask.setTextColor(owner.getResources()
                            .getColor(owner.altColorIds[2]));
                } else {
                    bidask.setTextColor(owner.getResources().getColor(owner.colorIds[2]));
                }
                break;
            case 4:
                bidask.setText(getEntry(i).getLow());
                if (UserSession.isNightMode(owner.getActivity())) {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.altColorIds[getEntry(i).getLowColorIndex()]));
                } else {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.colorIds[getEntry(i).getLowColorIndex()]));
                }
                break;
            // Shows getPrevPrice but colors it with getOpenColorIndex.
            case 5:
                bidask.setText(getEntry(i).getPrevPrice());
                if (UserSession.isNightMode(owner.getActivity())) {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.altColorIds[getEntry(i).getOpenColorIndex()]));
                } else {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.colorIds[getEntry(i).getOpenColorIndex()]));
                }
                break;
            default: // show di if sortIndex has an invalid value
                bidask.setText(getEntry(i).getChange());
                if (UserSession.isNightMode(owner.getActivity())) {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.altColorIds[getEntry(i).getChangeColorIndex()]));
                } else {
                    bidask.setTextColor(owner.getResources().getColor(
                            owner.colorIds[getEntry(i).getChangeColorIndex()]));
                }
                break;
        }
        // A new listener is attached on every bind, replacing the old one, so a recycled view
        // always points at this adapter.
        bidask.setOnClickListener(new SortToggleListener(this));
        return view;
    }
}

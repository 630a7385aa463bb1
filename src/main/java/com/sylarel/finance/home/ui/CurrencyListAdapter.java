/*
 * Backs the currency rate list from the converter's shared rates list. The row count follows that
 * list, and each row is filled from the rate entry and flag image at the same position.
 * RateCallback replaces the list and then notifies the converter's rate adapter.
 */
package com.sylarel.finance.home.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.util.ViewFinder;

class CurrencyListAdapter extends BaseAdapter {
    final CurrencyConverterA converter;

    @Override
    public void notifyDataSetChanged() {


        super.notifyDataSetChanged();
    }

    CurrencyListAdapter(CurrencyConverterA parent) {
        converter = parent;
    }

    @Override
    public int getCount() {
        // A null rates list, before any response, shows as an empty list instead of failing.
        return converter.rates == null ? 0 : converter.rates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; recycled rows are reused, and all six fields are rewritten
        // below so no earlier row's values remain.
        if (convertView == null)
            convertView = converter.inflater.inflate(R.layout.d1003_rate_item_list, null);

        TextView tName = (TextView) ViewFinder.find(convertView, R.id.currency);//名称
        TextView tCode = (TextView) ViewFinder.find(convertView, R.id.currency_code);//代码
        TextView tUSD = (TextView) ViewFinder.find(convertView, R.id.USD);//美元
        TextView tRMB = (TextView) ViewFinder.find(convertView, R.id.RMB);//人民币
        TextView tRate = (TextView) ViewFinder.find(convertView, R.id.rate);//汇率
        ImageView mImg = (ImageView) ViewFinder.find(convertView, R.id.flagImg);

        tName.setText(converter.rates.get(position).name.toString());
        tCode.setText(converter.rates.get(position).code.toString());
        tUSD.setText(converter.rates.get(position).money.toString());
        tRMB.setText(converter.rates.get(position).rmb.toString());
        tRate.setText(CurrencyConverterA.rateFormat.format(converter.rates.get(position).rate));
        // flagImages is indexed by the same position as rates, so it must hold at least as many
        // entries as the rates list.
        mImg.setImageResource(converter.flagImages[position]);
        return convertView;
    }
}

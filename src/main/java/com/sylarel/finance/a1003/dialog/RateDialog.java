package com.sylarel.finance.a1003.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.common.DecimalFormats;

/**
 * Converts an amount between one currency and RMB as it is typed. money units of the currency
 * cost rmb yuan; rate is the currency per 100 yuan. The swap button turns the direction round.
 */
public class RateDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private final int layout;
    private final String name;
    private final float rate;
    private final String rmb;
    private final String money;
    private final String code;
    /** true converts RMB into the currency. */
    private boolean reversed;

    private TextView directionView;
    private EditText amountView;
    private TextView resultView;

    public RateDialog(Context context, int theme, int layout, String name, float rate, String rmb, String money,
                      boolean reversed, String code) {
        super(context, theme);
        this.layout = layout;
        this.name = name;
        this.rate = rate;
        this.rmb = rmb;
        this.money = money;
        this.reversed = reversed;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ((TextView) findViewById(R.id.rate_name)).setText(name + " " + code);
        ((TextView) findViewById(R.id.rate_info)).setText(
                getContext().getString(R.string.home_rate_info, DecimalFormats.format2.format(rate), code));
        directionView = (TextView) findViewById(R.id.rate_direction);
        amountView = (EditText) findViewById(R.id.rate_amount);
        resultView = (TextView) findViewById(R.id.rate_result);
        amountView.addTextChangedListener(this);
        findViewById(R.id.rate_swap).setOnClickListener(this);
        findViewById(R.id.rate_close).setOnClickListener(this);
        showDirection();
    }

    private void showDirection() {
        String rmbName = getContext().getString(R.string.home_rmb);
        directionView.setText(reversed ? rmbName + " → " + code : code + " → " + rmbName);
        convert();
    }

    /** The typed amount converted, or nothing while no amount can be read. */
    private void convert() {
        try {
            double amount = Double.parseDouble(amountView.getText().toString().trim());
            double moneyValue = Double.parseDouble(money.replace(",", ""));
            double rmbValue = Double.parseDouble(rmb.replace(",", ""));
            double result = reversed ? amount * moneyValue / rmbValue : amount * rmbValue / moneyValue;
            resultView.setText(DecimalFormats.format2.format(result));
        } catch (NumberFormatException e) {
            resultView.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rate_swap) {
            reversed = !reversed;
            showDirection();
        } else {
            dismiss();
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
        convert();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}

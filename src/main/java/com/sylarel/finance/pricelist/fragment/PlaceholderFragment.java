/*
 * Shows the fragment_placeholder layout, inflated with attach set to false because the fragment
 * manager adds the returned view to the container itself.
 */
package com.sylarel.finance.pricelist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.finance.R;

public class PlaceholderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder,
                container, false);
    }
}

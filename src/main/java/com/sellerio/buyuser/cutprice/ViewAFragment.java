/*
 * Fragment that inflates R.layout.fragment_a with a null parent, dropping the root's XML layout
 * params, and returns it.
 */
package com.sellerio.buyuser.cutprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerio.buyuser.R;

public class ViewAFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_a, null);
        return rootView;
    }
}

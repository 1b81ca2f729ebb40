/*
 * Fragment that inflates R.layout.activity_grow_up with a null parent, so the root's layout params
 * from XML are not applied, and returns it.
 */
package com.sellerio.buyuser.cutprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerio.buyuser.R;

public class GrowUpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_grow_up, null);
        return rootView;
    }
}

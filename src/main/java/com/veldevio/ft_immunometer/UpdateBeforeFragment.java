/*
 * Shows a screen with an upgrade button; tapping it asks the hosting activity to start the
 * upgrade.
 */
package com.veldevio.ft_immunometer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldevio.ft_immunometer.databinding.UpdateBeforeFragmentBinding;
import com.ks.lib_common.BaseFragment;

public class UpdateBeforeFragment extends BaseFragment implements View.OnClickListener{
    UpdateBeforeFragmentBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UpdateBeforeFragmentBinding.inflate(getLayoutInflater());
        // initData, not initEvent, attaches the click listener; initEvent does nothing.
        initData();
        initEvent();
        return binding.getRoot();
    }

    private void initData(){
        binding.btnUpgrade.setOnClickListener(this);
    }

    private void initEvent(){

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The host activity must be a DevicesUpdateActivity, or the cast throws
        // ClassCastException.
        if(id == binding.btnUpgrade.getId()){
            ((DevicesUpdateActivity) getActivity()).startUpgrade();
        }
    }
}

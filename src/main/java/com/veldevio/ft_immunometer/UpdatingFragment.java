/*
 * Draws a four-step progress screen for a device update from state codes sent by the hosting
 * DevicesUpdateActivity. When its view is created, it binds the two buttons, registers itself as
 * the activity's state listener and draws state 0. onStateChanged then moves to the UI thread and
 * redraws the screen for codes 1 to 6. Each state sets which spinner shows, which step icons show
 * a check or failure image, the tip colours and the action button. The button's current text
 * decides what a click does, so the text set by a state also works as the state the click acts on.
 */
package com.veldevio.ft_immunometer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.veldevio.ft_immunometer.databinding.UpdatingFragmentBinding;
import com.ks.lib_common.BaseFragment;

public class UpdatingFragment extends BaseFragment implements View.OnClickListener, DevicesUpdateActivity.StateListener {

    /**
     * Set in onCreateView; setUpdateState and onClick use it, so they need the view to have been
     * created first.
     */
    UpdatingFragmentBinding binding;

    // Shows the progress, step icons, tip colours and button for the given update state
    private void setUpdateState(int state) {
        switch (state) {
            // State 0 is the reset view: only the first spinner, no step icons, all tips in the
            // normal colour and no action button. It is drawn at start and after each retry click.
            case 0:
                binding.pb01.setVisibility(View.VISIBLE);
                binding.pb02.setVisibility(View.GONE);
                binding.pb03.setVisibility(View.GONE);
                binding.pb04.setVisibility(View.GONE);
                binding.btnUpgradeState.setVisibility(View.GONE);
                binding.ivChecked01.setVisibility(View.GONE);
                binding.ivChecked02.setVisibility(View.GONE);
                binding.ivChecked03.setVisibility(View.GONE);
                binding.ivChecked04.setVisibility(View.GONE);
                binding.tvTip1.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                binding.tvTip2.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                binding.tvTip3.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                binding.tvTip4.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                break;
            // State 1 marks step one done with a check icon and moves the spinner to step two;
            // tips 1 and 2 take the done colour.
            case 1:
                binding.pb01.setVisibility(View.GONE);
                binding.pb02.setVisibility(View.VISIBLE);
                binding.pb03.setVisibility(View.GONE);
                binding.pb04.setVisibility(View.GONE);
                binding.btnUpgradeState.setVisibility(View.GONE);
                binding.ivChecked01.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked01);
                binding.ivChecked02.setVisibility(View.GONE);
                binding.ivChecked03.setVisibility(View.GONE);
                binding.ivChecked04.setVisibility(View.GONE);
                binding.tvTip1.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip2.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip3.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                binding.tvTip4.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                break;
            // State 2 marks step one failed and shows no spinner; the button text retryDownload is
            // what onClick later compares against to start a new download.
            case 2:
                binding.pb01.setVisibility(View.GONE);
                binding.pb02.setVisibility(View.GONE);
                binding.pb03.setVisibility(View.GONE);
                binding.pb04.setVisibility(View.GONE);
                binding.btnUpgradeState.setVisibility(View.VISIBLE);
                binding.ivChecked01.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconFailed).into(binding.ivChecked01);
                binding.ivChecked02.setVisibility(View.GONE);
                binding.ivChecked03.setVisibility(View.GONE);
                binding.ivChecked04.setVisibility(View.GONE);
                binding.btnUpgradeState.setBackground(getResources().getDrawable(DrawableIds.viewDrawableBtn));
                binding.btnUpgradeState.setClickable(true);
                binding.btnUpgradeState.setText(getResources().getString(StringRes2.retryDownload));
                binding.tvTip1.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip2.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                binding.tvTip3.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                binding.tvTip4.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                break;
            // Codes 3 and 4 draw the same screen: steps one to three checked and the spinner on
            // step four.
            case 3:
            case 4:
                binding.pb01.setVisibility(View.GONE);
                binding.pb02.setVisibility(View.GONE);
                binding.pb03.setVisibility(View.GONE);
                binding.pb04.setVisibility(View.VISIBLE);
                binding.btnUpgradeState.setVisibility(View.GONE);
                binding.ivChecked01.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked01);
                binding.ivChecked02.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked02);
                binding.ivChecked03.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked03);
                binding.ivChecked04.setVisibility(View.GONE);
                binding.tvTip1.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip2.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip3.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip4.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                break;
            // State 5 checks all four steps and labels the button upgradeSuccess; since that
            // matches neither retry string, clicking it finishes the activity.
            case 5:
                binding.pb01.setVisibility(View.GONE);
                binding.pb02.setVisibility(View.GONE);
                binding.pb03.setVisibility(View.GONE);
                binding.pb04.setVisibility(View.GONE);
                binding.btnUpgradeState.setVisibility(View.VISIBLE);
                binding.ivChecked01.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked01);
                binding.ivChecked02.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked02);
                binding.ivChecked03.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked03);
                binding.ivChecked04.setVisibility(View.VISIBLE);
                binding.ivChecked05.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked04);
                binding.btnUpgradeState.setBackground(getResources().getDrawable(DrawableIds.viewDrawableBtnUpgradeSuccess));
                binding.btnUpgradeState.setClickable(true);
                binding.btnUpgradeState.setText(getResources().getString(StringRes2.upgradeSuccess));
                binding.tvDeviceUpdateTip.setText(getResources().getString(StringRes2.upgradeSuccess));
                binding.tvTip1.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip2.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip3.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip4.setTextColor(getResources().getColor(ColorRes2.tipDone));
                break;
            // State 6 checks steps one to three, shows the failure image on step four and labels
            // the button retryUpgrade for onClick to match.
            case 6:
                binding.pb01.setVisibility(View.GONE);
                binding.pb02.setVisibility(View.GONE);
                binding.pb03.setVisibility(View.GONE);
                binding.pb04.setVisibility(View.GONE);
                binding.ivChecked01.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked01);
                binding.ivChecked02.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked02);
                binding.ivChecked03.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconChecked).into(binding.ivChecked03);
                binding.ivChecked04.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DrawableRes2.iconFailed).into(binding.ivChecked04);
                binding.btnUpgradeState.setBackground(getResources().getDrawable(DrawableIds.viewDrawableBtn));
                binding.btnUpgradeState.setVisibility(View.VISIBLE);
                binding.btnUpgradeState.setClickable(true);
                binding.btnUpgradeState.setText(getResources().getString(StringRes2.retryUpgrade));
                binding.tvTip1.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip2.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip3.setTextColor(getResources().getColor(ColorRes2.tipDone));
                binding.tvTip4.setTextColor(getResources().getColor(ColorRes2.tipNormal));
                break;
            // Any other code leaves the screen as it was.
            default:
                break;
        }
    }

    private void initData() {
        binding.btnUpgradeState.setOnClickListener(this);
        binding.btnUpgradeState2.setOnClickListener(this);
        ((DevicesUpdateActivity) getActivity()).setStateListener(this);
        // Called from onCreateView on the UI thread, so runOnUiThread runs this at once and state
        // 0 is drawn before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUpdateState(0);
            }
        });
    }

    private void initEvent() {
    }

    @Override
    public void onClick(View v) {
        // For the main button, the action is chosen by comparing its text with string resources.
        // retryDownload restarts the network check and download. retryUpgrade resends the file
        // size only while the activity reports the upgrade unfinished, and otherwise does nothing.
        // Any other text, such as upgradeSuccess from state 5, closes the activity. The second
        // button always asks the activity to send the file size.
        int id = v.getId();
        if (id == ViewIds.btnUpgradeState) {
            DevicesUpdateActivity updateActivity = (DevicesUpdateActivity) getActivity();
            String upgrade = binding.btnUpgradeState.getText().toString();
            if (upgrade.equals(getResources().getString(StringRes2.retryDownload))) {
                updateActivity.checkNetworkAndDownload();
                // Redrawing state 0 straight after the request clears the failure view before any
                // new state code arrives.
                setUpdateState(0);
            } else if (upgrade.equals(getResources().getString(StringRes2.retryUpgrade))) {
                if (!updateActivity.isUpgradeFinished()) {
                    updateActivity.sendFileSize();
                    setUpdateState(0);
                }
            } else {
                ((DevicesUpdateActivity) getActivity()).finish();
            }
        } else if (id == ViewIds.btnUpgradeState2) {
            ((DevicesUpdateActivity) getActivity()).sendFileSize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData and setUpdateState read the binding, so it must be inflated before initData
        // runs.
        binding = UpdatingFragmentBinding.inflate(getLayoutInflater());
        initData();
        initEvent();
        return binding.getRoot();
    }

    /**
     * May be called from a non-UI thread; if the fragment has no activity at that moment, the code
     * is dropped and the screen is not redrawn.
     */
    @Override
    public void onStateChanged(int type) {
        System.out.println("Activity 的数据回调接口 onDataReturn type " + type);
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes 1 to 6 pass through unchanged and everything else, including 0, is
                    // ignored, so only initData and onClick ever draw the reset state.
                    switch (type) {
                        case 1:
                            setUpdateState(1);
                            break;
                        case 2:
                            setUpdateState(2);
                            break;
                        case 3:
                            setUpdateState(3);
                            break;
                        case 4:
                            setUpdateState(4);
                            break;
                        case 5:
                            setUpdateState(5);
                            break;
                        case 6:
                            setUpdateState(6);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}

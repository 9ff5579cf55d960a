/*
 * Shows the profile tab: a header with nickname, account name and avatar, plus menu entries that
 * each open another screen through RouterHelper. The header is refreshed from
 * ApiPatient.getLoginMember on every onResume and whenever the user-info LiveData emits. The
 * emitted value is ignored in favor of that cached member. The binding lives from onCreateView to
 * onDestroyView, and the observer is tied to the view lifecycle, so its refreshes happen only
 * while the binding is set.
 */
package com.ks.kshealthmon.ft_home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.veldevio.lib_base.ft_base.net.Api;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;
import com.veldevio.lib_base.ft_home.HomeImpl;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.FragmentMineBinding;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;

import router.RouterHelper;

import app.util2.StartPageImages;

public class MineFragment extends Fragment implements View.OnClickListener {

    private FragmentMineBinding binding;

    private void initEvent() {
        binding.tvSet.setOnClickListener(this);
        binding.ivHeard.setOnClickListener(this);
        binding.tvUserName.setOnClickListener(this);
        binding.tvAccount.setOnClickListener(this);
        binding.tvDevice.setOnClickListener(this);
        binding.tvMember.setOnClickListener(this);
        binding.tvLaunch.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvHelp.setOnClickListener(this);
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. The avatar, the nickname and the account text all open the same
        // detail screen, and an unknown id does nothing.
        if (v.getId() == binding.tvSet.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/SettingActivity").navigation();
        } else if (v.getId() == binding.ivHeard.getId()
                || v.getId() == binding.tvUserName.getId()
                || v.getId() == binding.tvAccount.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/MineDetailActivity").navigation();
        } else if (v.getId() == binding.tvDevice.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/SmartDeviceActivity").navigation();
        } else if (v.getId() == binding.tvMember.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/MemberManagerActivity").navigation();
        } else if (v.getId() == binding.tvLaunch.getId()) {
            RouterHelper.getInstance().build("/com/ks/kshealthmon/LanguageActivity").navigation();
        } else if (v.getId() == binding.tvFeedback.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/FeedbackActivity").navigation();
        } else if (v.getId() == binding.tvHelp.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/HelpActivity").navigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(getLayoutInflater(), container, false);
        // 安全区域appbar处理
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets namedInsets1 = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                View statusBarBackgroundView = binding.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBarBackgroundView.getLayoutParams();
                layoutParams.height = namedInsets1.top;
                statusBarBackgroundView.setBackgroundColor(
                        ContextCompat.getColor(statusBarBackgroundView.getContext(), R.color.veldevio_green)
                );
                return windowInsets;
            }
        });
        initEvent();

        // The observer passes ApiPatient.getLoginMember rather than the emitted userInfo, so what
        // the header shows depends on that cached member being updated first.
        HomeImpl.Companion.getInstance().getUserInfoLiveData().observe(
                getViewLifecycleOwner(),
                new Observer<UserInfo>() {
                    @Override
                    public void onChanged(UserInfo userInfo) {
                        refreshData(ApiPatient.getLoginMember());
                    }
                }
        );
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData(ApiPatient.getLoginMember());
    }

    /**
     * A null user leaves the header unchanged. An empty nickname shows the not_set text. The
     * account line is set only when LoginImpl returns an instance.
     */
    public void refreshData(UserInfo user) {
        if (user != null) {
            if (TextUtils.isEmpty(user.getNickName())) {
                binding.tvUserName.setText(R.string.not_set);
            } else {
                binding.tvUserName.setText(user.getNickName());
            }
            if (LoginImpl.Companion.getInstance() != null) {
                binding.tvAccount.setText(LoginImpl.Companion.getInstance().getUserName());
            }

            // The avatar URL is Api.BASE_URL joined directly with the portrait path, and
            // icon_heard is passed as the fallback image.
            StartPageImages.loadImage(getActivity(), Api.BASE_URL + user.getPortrait(), binding.ivHeard, R.mipmap.icon_heard);
        }
    }
}

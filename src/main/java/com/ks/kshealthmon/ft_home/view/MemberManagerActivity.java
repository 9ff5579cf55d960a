/*
 * Lists the family members and tracks which row is selected, so that row can be opened for
 * editing. Each onResume rebuilds memberList from ApiPatient's cached family list, or from the
 * login member alone when there is none. It then reuses or creates the SlideAdapter and brings
 * currentSelected back into range. Row clicks set currentSelected, and the edit action reads it to
 * pick the patient id. refreshAdapter repeats the rebuild but always makes a new adapter, and its
 * search for the login member runs when the selection is 0.
 */
package com.ks.kshealthmon.ft_home.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityMemberManagerBinding;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;
import com.ks.kshealthmon.ft_home.view.ui.main.SlideAdapter;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Objects;

import router.RouterHelper;

import z5.ColorRes;

@Route(path = "/ft_home/view/MemberManagerActivity")
public class MemberManagerActivity extends BaseActivity {

    ActivityMemberManagerBinding binding;

    private SlideAdapter memberAdapter;
    private ArrayList<UserInfo> memberList;
    /**
     * Index into memberList of the checked row. It is kept in step with the adapter's check index
     * by row clicks and by the range clamp.
     */
    private int currentSelected = 0;

    private void initData() {
        // The same list instance is cleared and refilled, so an existing adapter can be handed the
        // updated contents through setList.
        if (memberList == null) {
            memberList = new ArrayList<>();
        } else {
            memberList.clear();
        }
        UserInfo loginMember = ApiPatient.getLoginMember();
        if (ApiPatient.getFamilyList() == null) {
            memberList.add(loginMember);
        } else {
            memberList.addAll(ApiPatient.getFamilyList().getPatientInfo());
        }
        if (memberAdapter == null) {
            memberAdapter = new SlideAdapter(this, memberList);
            binding.listView.setAdapter(memberAdapter);
        } else {
            memberAdapter.setList(memberList);
        }

        // Pulls a stale selection back into range after members were removed. For example, with 3
        // members and a selection of 4, it becomes 2. An empty list gives 0.
        if (currentSelected >= memberList.size()) {
            currentSelected = Math.max(0, memberList.size() - 1);
            memberAdapter.setCheckIndex(currentSelected);
        }

        // Runs only when the selection is -1 and there are at least two members. It then checks
        // the row whose patient id matches the login member and stops at the first match.
        if (memberList.size() > 1 && currentSelected == -1) {
            for (int i = 0; i < memberList.size(); i++) {
                if (Objects.equals(memberList.get(i).getPatientId(), loginMember.getPatientId())) {
                    memberAdapter.setCheckIndex(i);
                    currentSelected = i;
                    break;
                }
            }
        }

        binding.lyTitle.tvTitle.setText(R.string.member_manager);
        binding.lyTitle.tvRight.setText(R.string.edit);
    }

    private void initEvent() {
        binding.btnAdd.setOnClickListener(view -> RouterHelper.getInstance().build("/ft_home/view/AddMemberActivity")
                .withInt("titleName", R.string.add_member)
                .withString("name", "添加成员")
                .navigation());
        // The edit action passes the patient id of the row at currentSelected, so the id follows
        // the last row click or the clamp in initData.
        binding.lyTitle.tvRight.setOnClickListener(view -> RouterHelper.getInstance().build("/ft_home/view/AddMemberActivity")
                .withInt("titleName", R.string.edit_member)
                .withString("PATIENT_ID", memberList.get(currentSelected).getPatientId())
                .navigation());
        binding.lyTitle.ivBack.setOnClickListener(view -> finish());
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            memberAdapter.setCheckIndex(position);
            currentSelected = position;
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberManagerBinding.inflate(getLayoutInflater());
        // 安全区域appbar处理
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets namedInsets1 = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets namedInsets2 = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                View statusBarBackgroundView = binding.lyTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBarBackgroundView.getLayoutParams();
                layoutParams.height = namedInsets1.top;
                statusBarBackgroundView.setBackgroundColor(
                        ContextCompat.getColor(statusBarBackgroundView.getContext(), ColorRes.status_bar_background)
                );
                view.setPadding(
                        namedInsets1.left,
                        view.getPaddingTop(),
                        view.getPaddingRight(),
                        namedInsets2.bottom);
                return windowInsets;
            }
        });
        setContentView(binding.getRoot());
        initEvent();

        // Assigns a LoadingDialog to the dialog field this class does not declare, after the
        // content view is set.
        dialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Rebuilds the list like initData but installs a new SlideAdapter on every call. The
     * login-member search here runs when the selection is 0, so with several members the first
     * call moves the check to the login member's row.
     */
    public void refreshAdapter() {
        if (memberList == null) {
            memberList = new ArrayList<>();
        } else {
            memberList.clear();
        }
        UserInfo loginMember = ApiPatient.getLoginMember();
        if (ApiPatient.getFamilyList() == null) {
            memberList.add(loginMember);
        } else {
            memberList.addAll(ApiPatient.getFamilyList().getPatientInfo());
        }
        memberAdapter = new SlideAdapter(this, memberList);
        binding.listView.setAdapter(memberAdapter);
        if (currentSelected >= memberList.size()) {
            currentSelected = Math.max(0, memberList.size() - 1);
            memberAdapter.setCheckIndex(currentSelected);
        }
        if (memberList.size() > 1 && currentSelected == 0) {
            for (int i = 0; i < memberList.size(); i++) {
                if (Objects.equals(memberList.get(i).getPatientId(), loginMember.getPatientId())) {
                    memberAdapter.setCheckIndex(i);
                    currentSelected = i;
                    break;
                }
            }
        }
    }
}

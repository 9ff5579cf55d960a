/*
 * Hosts a four-page ViewPager2 flow whose page titles come from string resources. Swiping is
 * disabled, so pages change only through code. Both the title bar's back button and the hardware
 * back key step back one page, and from the first page they close the screen.
 */
package com.veldevio.ft_immunometer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.ft_immunometer.adapter.ViewPagerDingYueAdapter;
import com.veldevio.ft_immunometer.databinding.ActivityDingyueBinding;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.ColorRes2;

import java.util.ArrayList;
import java.util.List;

import router.RouterHelper;

@Route(path = "/immunometer/DingyueActivity")
public class DingyueActivity  extends BaseActivity {
    ActivityDingyueBinding binding;



    /**
     * Steps back one page, or finishes the activity when already on page 0; both the back button
     * and onKeyDown use it.
     */
    private void goToPreviousPage() {
        int currentItem = binding.viewPage.getCurrentItem();

        if (currentItem == 0) {
            finish();
        } else {
            binding.viewPage.setCurrentItem(currentItem - 1);
        }
    }


    /**
     * Passes the four titles to ViewPagerDingYueAdapter in display order and turns off user
     * swiping, so moving forward has to be done in code through getViewPage.
     */
    private void initData(){
        List<String> list = new ArrayList<>();
        list.add(getString(StringRes2.dingyuePageTitle1));
        list.add(getString(StringRes2.dingyuePageTitle2));
        list.add( getString(StringRes2.dingyuePageTitle3));
        list.add(getString(StringRes2.dingyuePageTitle4));
        ViewPagerDingYueAdapter viewPagerDingYueAdapter = new ViewPagerDingYueAdapter(this,list);
        binding.viewPage.setAdapter(viewPagerDingYueAdapter);
        binding.viewPage.setUserInputEnabled(false);


    }
    private void initEvent(){
        binding.llTitleview.ivBack.setOnClickListener(v -> goToPreviousPage());
    }

    /**
     * Exposes the pager so other code can change the current page, since users cannot swipe.
     */
    public ViewPager2  getViewPage(){

        return  binding.viewPage;
    }

    /**
     * Applies the status bar inset to the title bar placeholder and the bottom system bar inset as
     * padding. It then injects router arguments before setting the content view, wiring the back
     * button and loading the pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDingyueBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public @NonNull WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets systemBars2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View statusBarView =  binding.llTitleview.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = systemBars.top;
                statusBarView.setBackgroundColor(ContextCompat.getColor(statusBarView .getContext(), ColorRes2.statusBarBackground));
                v.setPadding(systemBars.left, v.getPaddingTop(), v.getPaddingRight(), systemBars2.bottom);
                return insets;
            }
        });
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
       initEvent();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key moves back one page instead of getting the default back handling,
        // which would close the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToPreviousPage();
            return true; // 你处理了，不再交给系统
        }
        return super.onKeyDown(keyCode, event);
    }
}

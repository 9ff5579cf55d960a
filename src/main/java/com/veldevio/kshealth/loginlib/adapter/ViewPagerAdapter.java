/*
 * Supplies guide pages to a RecyclerView-based pager. onCreateViewHolder inflates one page layout,
 * PagerViewHolder caches its views, and onBindViewHolder fills the image or default artwork, text,
 * enter button and indicator dots for a position. The enter button, the skip button and an
 * unreadable image file each route to the home or login screen, chosen by the isLoggedIn flag
 * fixed at construction, and then finish the hosting activity. Only the two buttons also store
 * IS_FIRST_LOGIN as false.
 */
package com.veldevio.kshealth.loginlib.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.kshealth.loginlib.model.GuidePageModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.LogUtils;
import util.SpUtils;
import router.RouterHelper;

import res.ViewIds;
import res.Layouts;
import res.Drawables;

/**
 *  引导页适配器
 */
public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.PagerViewHolder> {
    /**
     * Raw list: each bind casts its element to GuidePageModel, so any other element type throws
     * ClassCastException, and getItemCount reads its size, so it must not be null.
     */
    private List guidePages;
    private Activity activity;// 持有Activity引用，用于加载布局和结束页面
    /**
     * Filled on every bind with position to holder; a rebind at the same position replaces the
     * earlier holder, and nothing here removes entries.
     */
    private Map holders;
    private boolean isLoggedIn = false;

    public ViewPagerAdapter(Activity activity, List guidePages, boolean isLoggedIn) {
        this.guidePages = guidePages;
        this.activity = activity;
        this.holders = new HashMap<>();
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public void onBindViewHolder(@NonNull final PagerViewHolder holder, final int position) {
        holders.put(position, holder);
        //为进入按钮设置点击事件
        holder.enterButton.setOnClickListener(v -> {
            // Enter and skip run the same sequence: log, pick the route by isLoggedIn, write
            // IS_FIRST_LOGIN false, then finish the activity.
            LogUtils.INSTANCE.log("JustRush","登录状态 = " + isLoggedIn,null);
            //已登录，跳转首页
            if(isLoggedIn){
                RouterHelper.getInstance().build("/ft_home/view/HomeActivity").navigation();
            }else{//未登录，跳到登录页
                RouterHelper.getInstance().build("/loginlib/ui/LoginActivity").navigation();
            }
            //更新是否第一次登录标识存入sp
            SpUtils.getInstance().putBoolean("IS_FIRST_LOGIN", false);
            activity.finish();
        });

        //跳过
        holder.skipButton.setOnClickListener(v -> {
            LogUtils.INSTANCE.log("JustRush","登录状态 = " + isLoggedIn,null);
            //已登录，跳转首页
            if(isLoggedIn){
                RouterHelper.getInstance().build("/ft_home/view/HomeActivity").navigation();
            }else{//未登录，跳到登录页
                RouterHelper.getInstance().build("/loginlib/ui/LoginActivity").navigation();
            }
            //更新是否第一次登录标识存入sp
            SpUtils.getInstance().putBoolean("IS_FIRST_LOGIN", false);
            activity.finish();
        });
        //判断数据
        GuidePageModel guidePage = (GuidePageModel) guidePages.get(position);
        String path = guidePage.getPath();
        // TextUtils.isEmpty is true for null or length 0, so either case falls back to the bundled
        // default image with name and slogan; any other path is read as an image file.
        if(TextUtils.isEmpty(path)){
            holder.image.setImageResource(guidePage.getDefaultImage());
            holder.deviceName.setText(guidePage.getDeviceName());
            holder.slogan.setText(guidePage.getSlogan());
            holder.deviceName.setVisibility(View.VISIBLE);
            holder.slogan.setVisibility(View.VISIBLE);
        }else {
            // decodeFile returns null when the file cannot be opened or decoded as an image.
            Bitmap imageBm =  BitmapFactory.decodeFile(path);
            if(null == imageBm){
                File file = new File(path);
                // Logging file.exists() separates a missing file from one that exists but does not
                // decode.
                LogUtils.INSTANCE.log("JustRush","数据异常 = " + isLoggedIn + ",path = " + path + ",file status = " + file.exists() ,null);
                //已登录，跳转首页
                if(isLoggedIn){
                    RouterHelper.getInstance().build("/ft_home/view/HomeActivity").navigation();
                }else{//未登录，跳到登录页
                    RouterHelper.getInstance().build("/loginlib/ui/LoginActivity").navigation();
                }
                // Unlike the buttons, this path does not write IS_FIRST_LOGIN, and finish() does
                // not leave this method, so the rest of the bind still runs on the holder.
                activity.finish();
            }else {
                holder.image.setImageBitmap(imageBm);
            }
        }
        // 如果是最后一页，显示进入按钮
        if (position == guidePages.size()-1) {
            // Both branches set visibility because holders are reused; with three pages only
            // position 2 shows the enter button.
            holder.enterButton.setVisibility(View.VISIBLE);
        } else {
            holder.enterButton.setVisibility(View.GONE);
        }
        //指示器选中和未选中样式
        int childCount = holder.indicatorContainer.getChildCount();
        // Every child is cast to ImageView, so the container must hold only ImageViews; for
        // position 1, child 1 gets the selected drawable and the others the normal one.
        for (int i = 0; i < childCount; i++) {
            if (i == position) {
                ((ImageView) holder.indicatorContainer.getChildAt(i)).setImageResource(Drawables.indicator_selected); // 选中样式
            } else {
                ((ImageView) holder.indicatorContainer.getChildAt(i)).setImageResource(Drawables.indicator_normal); // 未选中样式
            }
        }
        int pageCount = guidePages.size();
        // With five dots and three pages, dots 0 to 2 stay visible and 3 and 4 are gone; if there
        // are fewer dots than pages, every dot stays visible.
        for (int i = 0; i < holder.indicatorContainer.getChildCount(); i++) {
            View dot = holder.indicatorContainer.getChildAt(i);
            if (i < pageCount) {
                dot.setVisibility(View.VISIBLE);
            } else {
                dot.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent gives the item its layout params, while attach false leaves the
        // RecyclerView to add the view itself.
        View view = LayoutInflater.from(activity).inflate(Layouts.item_guide_page, parent, false);
        return new PagerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return guidePages.size();
    }

    /**
     * Looks up the page views once per created holder, so each bind reuses them without searching
     * the view tree again.
     */
    class PagerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        Button enterButton;
        Button skipButton;
        TextView deviceName,slogan;
        LinearLayout indicatorContainer;

        public PagerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.iv_guide);
            enterButton = itemView.findViewById(ViewIds.btn_enter);
            skipButton = itemView.findViewById(ViewIds.btn_skip);
            deviceName = itemView.findViewById(ViewIds.tv_name);
            slogan = itemView.findViewById(ViewIds.tv_slogan);
            indicatorContainer = itemView.findViewById(ViewIds.ll_indicator);
        }
    }
}

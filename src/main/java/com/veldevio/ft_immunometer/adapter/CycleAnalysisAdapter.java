/*
 * Renders one row per period entry in a cycle-analysis list, built on BaseQuickAdapter with
 * load-more support. Each row shows the start date, the period length and a strip of dots. The
 * date format depends on the locale language captured at construction. The strip has one dot per
 * day, counted from the first menstruation timestamp. Days that appear in the menstruation,
 * easy-pregnancy and predicted-ovulation lists are repainted with their own dot drawable. Matching
 * compares the timestamp strings exactly, so list entries must fall on the same day-step grid as
 * the first menstruation value.
 */
package com.veldevio.ft_immunometer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldevio.ft_immunometer.DrawableIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.bean.CycleAnalysisBeanNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.AppManager;
import app.util2.DensityUtils;
import app.util2.TimeUtils;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class CycleAnalysisAdapter extends BaseQuickAdapter<CycleAnalysisBeanNew.DataBean.PeriodListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Captured once, so a locale change after construction does not affect this adapter's date
     * format.
     */
    private String language;

    public CycleAnalysisAdapter(int layoutResId) {
        super(layoutResId);
        language = AppManager.getCurrentLocale().getLanguage();
    }

    @Override
    protected void convert(BaseViewHolder holder, CycleAnalysisBeanNew.DataBean.PeriodListBean item) {

        View view = holder.getView(ViewIds.menstruationMarkViewId);
        int p = getItemPosition(item);
        // Only the first row shows the mark; the other rows use INVISIBLE, which keeps the mark's
        // space.
        if (p != 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        String startDate = item.getStartDate();
        int menstruationPeriod = item.getMenstruationPeriod();
        CycleAnalysisBeanNew.DataBean.PeriodListBean.PeriodBean period = item.getPeriod();
        List<String> menstruation = period.getMenstruation();
        period.getPredictMenstruation();
        List<String> easyPregnancy = period.getEasyPregnancy();
        List<String> ovulation = period.getPredictOvulation();

        if (startDate != null) {
            // This compares only the language code, so any Chinese locale gets year-first dates.
            // startDate must be an epoch-millisecond number, or Long.parseLong throws.
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
                holder.setText(ViewIds.startDateViewId, TimeUtils.formatTime(Long.parseLong(startDate), "yyyy.MM.dd"));
            } else {
                holder.setText(ViewIds.startDateViewId, TimeUtils.formatTime(Long.parseLong(startDate), "MM.dd.yyyy"));
            }
        }
        holder.setText(ViewIds.periodLengthViewId, menstruationPeriod + "");

        // One timestamp per day, one day (in ms) apart, starting at the first menstruation day
        List<String> allCycleDays = new ArrayList<>();
        // menstruation must be non-empty, or get(0) throws.
        String startDayStr = menstruation.get(0);
        // Builds menstruationPeriod - 1 days. Example: a length of 28 starting at t gives 27
        // entries, t through t + 26 * 86400000. A length of 1 or less gives no dots at all.
        int periodLen = menstruationPeriod - 1;
        for (int j = 0; j < periodLen; j++) {
            long startDay = Long.parseLong(startDayStr);
            String s = String.valueOf(startDay + j * 86400000L);
            allCycleDays.add(s);
        }

        LinearLayout markContainer = holder.getView(ViewIds.markContainerViewId);
        // Holders are reused, so old dots must be removed or they would pile up across binds.
        markContainer.removeAllViews();
        for (int i = 0; i < allCycleDays.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // Each dot is 7 dp wide with 3 dp of right padding.
            int width = DensityUtils.helper.dpToPx(getContext(),7);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,  LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(0,0,DensityUtils.helper.dpToPx(getContext(),3),0);
            Glide.with(getContext()).load(DrawableIds.defaultDot).into(imageView);
            markContainer.addView(imageView);
        }

        System.out.println("menstruation.size() " + menstruation.size());
        for (int i = 0; i < menstruation.size(); i++) {
            System.out.println("menstruation  " + menstruation.get(i));
            // A date not in allCycleDays gives index -1, and getChildAt returns null for an
            // out-of-range index, so the null check skips that date.
            int j = allCycleDays.indexOf(menstruation.get(i));
            System.out.println("menstruation j " + j);
            ImageView child = (ImageView) markContainer.getChildAt(j);
            if (child != null) {
                Glide.with(getContext()).load(DrawableIds.menstruationDot).into(child);
            }
        }
        System.out.println("easyPregnancy.size() " + easyPregnancy.size());
        // Runs after the menstruation pass, so a day in both lists ends up with the pregnancy dot.
        for (int i = 0; i < easyPregnancy.size(); i++) {
            System.out.println("easyPregnancy  " + easyPregnancy.get(i));
            int j = allCycleDays.indexOf(easyPregnancy.get(i));
            System.out.println("easyPregnancy j " + j);
            ImageView child = (ImageView) markContainer.getChildAt(j);
            if (child != null) {
                Glide.with(getContext()).load(DrawableIds.pregnancyDot).into(child);
            } else {
                System.out.println("child ==null");
            }
        }
        System.out.println("ovulation.size() " + ovulation.size());
        // Runs last, so the ovulation dot overrides either earlier dot on the same day.
        for (int i = 0; i < ovulation.size(); i++) {
            System.out.println("ovulation  " + ovulation.get(i));
            int j = allCycleDays.indexOf(ovulation.get(i));
            System.out.println("ovulation j " + j);
            ImageView child = (ImageView) markContainer.getChildAt(j);
            if (child != null) {
                Glide.with(getContext()).load(DrawableIds.ovulationDot).into(child);
            }
        }

    }

}

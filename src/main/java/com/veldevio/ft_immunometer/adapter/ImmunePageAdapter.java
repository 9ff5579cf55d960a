/*
 * Feeds a ViewPager with an endless run of three rotating cards built from one ImmunePageInfo: a
 * cycle card, an LH card and an HCG card. attachPager stores the info and installs the gallery
 * transformer. Until that info is set, getCount reports zero pages; after that it reports
 * Integer.MAX_VALUE, and instantiateItem maps each position onto one of the three cards with
 * position % 3. Each card is inflated fresh from one shared layout with one of its two sections
 * shown, then added to the container; destroyItem removes it again.
 */
package com.veldevio.ft_immunometer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldevio.ft_immunometer.ArrayIds;
import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.StringRes2;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.bean.ImmunePageInfo;
import com.veldevio.ft_immunometer.widget.VPGalleryTransformer;
import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;

import java.util.Calendar;
import java.util.List;

import router.RouterHelper;
import app.util2.DensityUtils.DensityHelper;

public class ImmunePageAdapter extends PagerAdapter {

    protected android.content.Context context;

    private String[] periodNames;
    private String[] pregnancyProbabilityTexts;
    private ImmunePageInfo pageInfo;
    private ImmunePageListener listener;

    /**
     * Zero-pads a month or day for the date label: 7 gives "07", 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? String.format("0%d", value) : String.valueOf(value);
    }

    /**
     * Keeps three pages alive on each side of the current one, enough to hold a full set of the
     * three card kinds.
     */
    public void attachPager(ViewPager pager, ImmunePageInfo info) {
        attachPagerWithLimit(pager, info, 3);
    }

    /**
     * Must run before pages are shown, since it sets the pageInfo that getCount and
     * instantiateItem read. With null info the pager itself is left untouched and getCount stays
     * at zero. The 19 dp and 12 dp values are converted to pixels and passed to
     * VPGalleryTransformer along with this adapter and the pager.
     */
    public void attachPagerWithLimit(ViewPager pager, ImmunePageInfo info, int offscreenPageLimit) {
        this.pageInfo = info;
        if (info != null) {
            pager.setOffscreenPageLimit(offscreenPageLimit);
            // The true argument makes ViewPager draw pages from last to first while the
            // transformer is applied.
            pager.setPageTransformer(true,
                    new VPGalleryTransformer(this,
                            pager,
                            DensityHelper.INSTANCE.dp2px(
                                    pager.getContext(), 19f),
                            DensityHelper.INSTANCE.dp2px(
                                    pager.getContext(), 12f)));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface ImmunePageListener {
    }


    public void setOnCycleListener(ImmunePageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Zero pages until attachPager has supplied info; otherwise the largest int, so the user
        // can swipe practically without end while the three cards repeat.
        if (pageInfo == null) {
            return 0;
        }

        return Integer.MAX_VALUE;
    }

    public ImmunePageAdapter(android.content.Context context) {
        this.context = context;

        // Both arrays are loaded once here; instantiateItem indexes them with numbers parsed from
        // the home info.
        periodNames = context.getResources().getStringArray(ArrayIds.period_names);
        pregnancyProbabilityTexts = context.getResources().getStringArray(ArrayIds.pregnancy_probabilities);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes ViewPager treat every existing page as gone after notifyDataSetChanged,
     * so all cards are rebuilt from the current pageInfo.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Card kind: 0 is cycle, 1 is LH, 2 is HCG. Position 7, for example, gives index 1 and an
        // LH card.
        final int index = position % 3;
        View view = null;
        TextView btnCycle = null;
        TextView tvDate = null;
        TextView tvMenstruation = null;
        TextView tvMenstruationDay = null;
        TextView tvInputTime = null;
        TextView tvProbability = null;
        TextView tvMenstruationNumber = null;
        TextView tvLHValue = null;
        TextView tvLHUnit = null;
        TextView tvLHTime = null;
        TextView tvLHForecast = null;

        TextView tvCG = null;
        TextView tvCGTime = null;
        RelativeLayout rlInfo = null;
        LinearLayout llValue = null;

        // 读取卡片并做赋值
        view = LayoutInflater.from(context).inflate(LayoutIds.item_immune_page, container, false);
        // 设置tag,何种阶段
        view.setTag(index + "");

        // These views come from the shared layout; the switch below shows either rlInfo for the
        // cycle card or llValue for the two test cards.
        btnCycle = (TextView) view.findViewById(ViewIds.btnCycle);
        tvDate = (TextView) view.findViewById(ViewIds.tvDate);
        tvMenstruation = (TextView) view.findViewById(ViewIds.tvMenstruation);
        tvMenstruationDay = (TextView) view.findViewById(ViewIds.tvMenstruationDay);

        tvInputTime = (TextView) view.findViewById(ViewIds.tvInputTime);
        tvProbability = (TextView) view.findViewById(ViewIds.tvProbability);
        tvMenstruationNumber = (TextView) view.findViewById(ViewIds.tvMenstruationNumber);

        rlInfo = (RelativeLayout) view.findViewById(ViewIds.rlInfo);
        llValue = (LinearLayout) view.findViewById(ViewIds.llValue);

        switch (index) {
            case 0:
                // 说明是周期界面
                rlInfo.setVisibility(View.VISIBLE);
                llValue.setVisibility(View.GONE);
                Calendar calendar = Calendar.getInstance();
                ImmuneHomeInfo info = pageInfo.getHomeInfo();
                // Without home info the cycle card keeps whatever text its layout provides.
                if (info != null) {
                    calendar.setTimeInMillis(info.getTimestamp());
                    // Calendar.MONTH is zero-based, so 1 is added: month index 2 and day 5 give
                    // "03-05".
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    tvDate.setText(String.format("%s-%s", formatTwoDigits(month), formatTwoDigits(day)));
                    List<String> stringList = info.getPeriod();
                    // The first period entry is a one-based index, so "1" selects periodNames[0].
                    // The pregnancy probability, in contrast, indexes its array from zero.
                    tvMenstruation.setText(periodNames[Integer.parseInt(stringList.get(0)) - 1]);
                    tvProbability.setText(pregnancyProbabilityTexts[Integer.parseInt(info.getPregnancyProbability())]);
                    tvMenstruationDay.setText(context.getString(StringRes2.period_day_format, info.getPeriodDay()));


                    // "0" shows the days to the next period and "1" the days to ovulation. Any
                    // other value clears only the label, leaving tvMenstruationNumber as the
                    // layout has it.
                    String currentMenstruation = info.getMenstruationManagement();
                    if ("0".equals(currentMenstruation)) {
                        tvInputTime.setText(StringRes2.distance_next_menstruation);
                        tvMenstruationNumber.setText(String.format("%s", info.getDistanceNextMenstrual()));
                    } else if ("1".equals(currentMenstruation)) {
                        tvInputTime.setText(StringRes2.distance_ovulation);
                        tvMenstruationNumber.setText(String.format("%s", info.getDistanceOvulation()));
                    } else {
                        tvInputTime.setText("");
                    }
                }
                break;
            // 如果是排卵
            case 1:
                tvLHValue = (TextView) view.findViewById(ViewIds.tvValue);
                tvLHTime = (TextView) view.findViewById(ViewIds.tvTime);
                tvLHForecast = (TextView) view.findViewById(ViewIds.tvName);
                TextView tvOvulationWarning = (TextView) view.findViewById(ViewIds.tvOvulationWarning);
                rlInfo.setVisibility(View.GONE);
                llValue.setVisibility(View.VISIBLE);
                tvLHValue.setText(pageInfo.getLhValue());
                tvLHForecast.setText(pageInfo.getLhName());

                // INVISIBLE rather than GONE keeps the space of the time and warning views, so the
                // card layout does not shift.
                if (pageInfo.getLhTime() == null) {
                    tvLHTime.setVisibility(View.INVISIBLE);
                    tvOvulationWarning.setVisibility(View.INVISIBLE);
                } else {
                    tvLHTime.setVisibility(View.VISIBLE);
                    tvLHTime.setText(pageInfo.getLhTime());
                    // The warning appears only when the LH value text equals one of these two
                    // localized strings exactly.
                    if (context.getString(StringRes2.lh_strong_positive).equals(pageInfo.getLhValue())
                            || context.getString(StringRes2.lh_positive).equals(pageInfo.getLhValue())) {
                        // LH结果为这两种时显示排卵提示
                        tvOvulationWarning.setVisibility(View.VISIBLE);
                    } else {
                        tvOvulationWarning.setVisibility(View.INVISIBLE);
                    }

                }
                break;
            // The HCG card reuses the LH card's value, time and name views; the ovulation warning
            // is always hidden on it.
            case 2:
                //怀孕
                tvCG = (TextView) view.findViewById(ViewIds.tvValue);
                tvCGTime = (TextView) view.findViewById(ViewIds.tvTime);
                tvLHForecast = (TextView) view.findViewById(ViewIds.tvName);
                TextView tvOvulationWarning2 = (TextView) view.findViewById(ViewIds.tvOvulationWarning);
                tvOvulationWarning2.setVisibility(View.INVISIBLE);
                rlInfo.setVisibility(View.GONE);
                llValue.setVisibility(View.VISIBLE);
                tvCG.setText(pageInfo.getHcgValue());
                tvLHForecast.setText(pageInfo.getHcgName());

                if (pageInfo.getHcgTime() == null) {
                    tvCGTime.setVisibility(View.INVISIBLE);

                } else {
                    tvCGTime.setVisibility(View.VISIBLE);
                    tvCGTime.setText(pageInfo.getHcgTime());
                }
                break;
        }
        // On every card kind, tapping btnCycle opens the cycle-editing route through the router.
        btnCycle.setOnClickListener(v -> {
            RouterHelper.getInstance().build("/immunometer/EditCycleActivity").navigation();
        });
        // The inflated view itself is the page key handed back to ViewPager, which matches the
        // identity check in isViewFromObject and the cast in destroyItem.
        container.addView(view);
        return view;
    }
}

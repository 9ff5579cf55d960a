/*
 * Shows a bottom dialog for choosing a reminder time and a repeat option, and saves the choice per
 * patient and type. All state is static. show rebinds views and listeners, fills the repeat list,
 * loads any stored record into the views and into hour, minute and selectedPosition, then sets up
 * the pickers. One dialog holds three pages: the main page with time and repeat rows, the time
 * pickers, and the repeat list. The current title text tells onBackClick and onSaveClick which
 * page is open. Confirming on a sub-page copies the choice to the main page; confirming on the
 * main page writes the record through DeviceDbManager and notifies the listener.
 */
package com.veldevio.ft_immunometer.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ResValues;
import com.veldevio.ft_immunometer.StringRes2;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.bean.RepeatWayBean;
import com.veldevio.lib_base.db.bean.immunometer.RepeatWayDetailBean;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.lib_common.widget.DatePickerView;
import adapter.RepeatWayAdapter;
import app.data.repository.DeviceDbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class RepeatWayDialog {

    /**
     * Two-digit picker values; loadSavedRepeat sets them on each show and the picker listeners
     * update them.
     */
    private static String minute = "00";
    private static String hour = "08";
    /**
     * Index into both repeatItems and repeatLabelIds, which have the same six entries in the same
     * order.
     */
    private static int selectedPosition;
    static Context context;
    private static TextView repeatValueView;
    private static TextView timeValueView;
    private static DatePickerView minutePicker;
    private static DatePickerView hourPicker;
    private static String title;
    /**
     * Record type from show; with the patient id it keys the stored record, and 4 selects the
     * alternative labels.
     */
    static int type = 1;
    private static TextView backView;
    static OnRepeatWaySaveListener saveListener;
    private static RepeatWayAdapter repeatAdapter;
    private static List repeatItems;
    private static android.view.View timeRowView;
    private static android.view.View repeatRowView;
    private static android.view.View optionsView;
    private static android.widget.ImageView backArrow;
    private static TextView titleView;
    private static TextView confirmView;
    private static android.widget.ListView repeatListView;
    private static android.app.Dialog dialog;
    /**
     * String resource ids of the six repeat labels; the chosen id is both shown and stored as the
     * record's repeat value.
     */
    private static
    Integer[] repeatLabelIds;

    private static
    void loadSavedRepeat() {
        // Needs initRepeatList to have filled repeatItems and repeatAdapter beforehand.
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        RepeatWayDetailBean repeatWayDetailBean = DeviceDbManager.instance.findRepeatWayDetail(patientId, type);
        // No stored record: the first option is checked and the time defaults to 08:00.
        if (repeatWayDetailBean == null) {
            ((RepeatWayBean)repeatItems.get(0)).setCkecked(true);
            selectedPosition = 0;
            hour = "08";
            minute = "00";
            return;
        }
        final int position = repeatWayDetailBean.getPosition();
        final int repeat = repeatWayDetailBean.getRepeat();
        final String time = repeatWayDetailBean.getTime();
        timeValueView.setText(time);
        // repeat is a string resource id, so setText(int) shows the label it names.
        repeatValueView.setText(repeat);
        // Expects "HH:mm", the form onSaveClick builds; "07:30" gives hour "07" and minute "30".
        hour = time.split(":")[0];
        minute = time.split(":")[1];
        ((RepeatWayBean)repeatItems.get(position)).setCkecked(true);
        selectedPosition = position;
        repeatAdapter.notifyDataSetChanged();
    }

    /**
     * Back to the main page: restores the title given to show, shows the option rows and hides the
     * list and pickers. Only step 1 hides the back arrow.
     */
    private static void showStep(int i) {
        if (i == 1) {
            backArrow.setVisibility(android.view.View.GONE);
        }
        titleView.setText(title);
        optionsView.setVisibility(android.view.View.VISIBLE);
        repeatRowView.setVisibility(android.view.View.VISIBLE);
        timeRowView.setVisibility(android.view.View.VISIBLE);
        repeatListView.setVisibility(android.view.View.GONE);
        hourPicker.setVisibility(android.view.View.GONE);
        minutePicker.setVisibility(android.view.View.GONE);
    }

    private static
    void onBackClick() {
        // On either sub-page, back returns to the main page; on the main page it closes the
        // dialog.
        String titleStr = titleView.getText().toString();
        if (titleStr.equals(context.getResources().getString(StringRes2.selectTimeTitle))) {
            showStep(1);
            return;
        }
        if (titleStr.equals(context.getResources().getString(StringRes2.repeatWayTitle))) {
            showStep(1);
            return;
        }
        dialog.dismiss();
    }

    private static
    void showRepeatListPage(Activity activity) {
        // The title set here is what onBackClick and onSaveClick test to recognize this page.
        titleView.setText(activity.getResources().getString(StringRes2.repeatWayTitle));
        backView.setText(activity.getResources().getString(StringRes2.back));
        optionsView.setVisibility(android.view.View.GONE);
        repeatRowView.setVisibility(android.view.View.GONE);
        timeRowView.setVisibility(android.view.View.GONE);
        repeatListView.setVisibility(android.view.View.VISIBLE);
        backView.setText(activity.getResources().getString(StringRes2.back));
        backArrow.setVisibility(android.view.View.VISIBLE);
    }

    private static
    void initPickers() {
        // Hours 00 to 23 and minutes 00 to 59, zero-padded to match the stored strings passed to
        // setSelected.
        ArrayList<String> hours = new ArrayList();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(Locale.ENGLISH, "%02d", new Object[] {i}));
        }

        ArrayList<String> minutes = new ArrayList();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.ENGLISH, "%02d", new Object[] {i}));
        }

        hourPicker.setData(hours);
        minutePicker.setData(minutes);
        hourPicker.setSelected(hour);

        minutePicker.setSelected(minute);

        // Each scroll updates the static value at once; the main page's time text changes only
        // when the time page is confirmed.
        hourPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                hour = text;
            }
        });

        minutePicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                minute = text;
            }
        });
    }

    private static
    void initRepeatList(Activity activity, android.view.View dialogView) {
        repeatListView = (ListView) dialogView.findViewById(ViewIds.repeatListViewId);
        // One row per label id, in the same order, so a row position also indexes repeatLabelIds.
        repeatItems = new ArrayList();
        for (int i = 0; i < repeatLabelIds.length; i++) {
            RepeatWayBean repeatWayBean = new RepeatWayBean();
            repeatWayBean.setRepeatString(context.getString(repeatLabelIds[i]));
            repeatItems.add(repeatWayBean);
        }
        repeatAdapter = new RepeatWayAdapter(activity, LayoutIds.repeatItemLayout, repeatItems);
        repeatListView.setAdapter(repeatAdapter);

        repeatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Single choice: the tapped row toggles and all others clear. selectedPosition
                // follows the tapped row even when the tap unchecks it.
                for (int i = 0; i < repeatItems.size(); i++) {
                    RepeatWayBean repeatWayBean = (RepeatWayBean)repeatItems.get(i);
                    if (position == i) {
                        repeatWayBean.setCkecked(!repeatWayBean.isCkecked());
                    } else {
                        repeatWayBean.setCkecked(false);
                    }
                }
                selectedPosition = position;
                repeatAdapter.notifyDataSetChanged();
            }
        });
    }

    private static
    void onSaveClick() {
//确定

        String titleStr = titleView.getText().toString();
        // Time page: shows the picked time on the main page, falling back to 08:00 only when both
        // hour and minute are empty.
        if (titleStr.equals(context.getResources().getString(StringRes2.selectTimeTitle))) {
            String time;
            if (TextUtils.isEmpty(hour) && TextUtils.isEmpty(minute)) {
                time = "08:00";
            } else {
                time = hour + ":" + minute;
            }

            timeValueView.setText(time);
            showStep(1);
            return;
        }

        // Repeat page: shows the label at selectedPosition on the main page.
        if (titleStr.equals(context.getResources().getString(StringRes2.repeatWayTitle))) {
            repeatValueView.setText(context.getString(repeatLabelIds[selectedPosition]));
            showStep(1);
            return;
        }

        // Main page: the stored time is the main page's time text, while the hour and minute
        // fields come from the static picker values.
        String time = timeValueView.getText().toString();
        DeviceDbManager deviceDbManager = DeviceDbManager.instance;
        RepeatWayDetailBean dbRepeatWayDetail =
        deviceDbManager.findRepeatWayDetail(LoginImpl.Companion.getInstance().getPatientId(),
                type);
        // Looks up the record for this patient and type; a new one is built when none exists,
        // otherwise the loaded one is updated, and both are saved and passed to saveListener.
        boolean isNew = dbRepeatWayDetail == null;
        if (isNew) {
            RepeatWayDetailBean repeatWayDetailBean = new RepeatWayDetailBean();
            repeatWayDetailBean.setPatientId(LoginImpl.Companion.getInstance().getPatientId());
            repeatWayDetailBean.setType(type);
            repeatWayDetailBean.setRepeat(repeatLabelIds[selectedPosition]);
            if (TextUtils.isEmpty(hour)) {
                repeatWayDetailBean.setHour(8);
            } else {
                // Radix 10 parses "08" as 8; the minute value is stored through setSecond, with 0
                // when empty.
                repeatWayDetailBean.setHour(Integer.parseInt(hour, 10));
            }
            if (TextUtils.isEmpty(minute)) {
                repeatWayDetailBean.setSecond(0);
            } else {
                repeatWayDetailBean.setSecond(Integer.parseInt(minute, 10));
            }
            repeatWayDetailBean.setTime(time);
            repeatWayDetailBean.setPosition(selectedPosition);
            repeatWayDetailBean.setCkecked(true);
            deviceDbManager.saveRepeatWayDetail(repeatWayDetailBean);
            saveListener.onSave(repeatWayDetailBean);
        } else {
            dbRepeatWayDetail.setPatientId(LoginImpl.Companion.getInstance().getPatientId());
            dbRepeatWayDetail.setType(type);
            dbRepeatWayDetail.setRepeat(repeatLabelIds[selectedPosition]);
            if (TextUtils.isEmpty(hour)) {
                dbRepeatWayDetail.setHour(8);
            } else {
                dbRepeatWayDetail.setHour(Integer.parseInt(hour, 10));
            }
            if (TextUtils.isEmpty(minute)) {
                dbRepeatWayDetail.setSecond(0);
            } else {
                dbRepeatWayDetail.setSecond(Integer.parseInt(minute, 10));
            }
            dbRepeatWayDetail.setTime(time);
            dbRepeatWayDetail.setPosition(selectedPosition);
            dbRepeatWayDetail.setCkecked(true);
            deviceDbManager.saveRepeatWayDetail(dbRepeatWayDetail);
            saveListener.onSave(dbRepeatWayDetail);
        }
        dialog.dismiss();
    }

    private static
    void showTimePage(Activity activity) {
        // The time row checks hourPicker's visibility, so making the pickers visible here also
        // marks this page as open.
        hourPicker.setVisibility(android.view.View.VISIBLE);
        minutePicker.setVisibility(android.view.View.VISIBLE);
        titleView.setText(activity.getResources().getString(StringRes2.selectTimeTitle));
        backView.setText(activity.getResources().getString(StringRes2.back));
        optionsView.setVisibility(android.view.View.GONE);
        repeatRowView.setVisibility(android.view.View.GONE);
        timeRowView.setVisibility(android.view.View.GONE);
        backView.setText(activity.getResources().getString(StringRes2.back));
        backArrow.setVisibility(android.view.View.VISIBLE);
    }

    public static
    void show(final Activity activity, String time, int type, String title, OnRepeatWaySaveListener onSave) {
        // The click handlers read these statics later, so they are set before any view is wired.
        saveListener = onSave;
        context = activity;
        RepeatWayDialog.type = type;
        RepeatWayDialog.title = title;
        // Type 4 uses its own six labels; every other type uses the standard set.
        if (type == 4) {
            repeatLabelIds = new Integer[] {
                StringRes2.typeFourRepeatFirst,
                StringRes2.typeFourRepeatSecond,
                StringRes2.typeFourRepeatThird,
                StringRes2.typeFourRepeatFourth,
                StringRes2.typeFourRepeatFifth,
                StringRes2.typeFourRepeatSixth};
        } else {
            repeatLabelIds =  new Integer[] {
                StringRes2.repeatFirst,
                StringRes2.repeatSecond,
                StringRes2.repeatThird,
                StringRes2.repeatFourth,
                StringRes2.repeatFifth,
                StringRes2.repeatSixth};
        }
        dialog = new android.app.Dialog(activity, ResValues.dialogTheme);

        final android.view.View dialogView = android.view.View.inflate(activity, LayoutIds.repeatWayLayout, null);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        window.setWindowAnimations(ResValues.dialogAnimation); // set animation
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);

        dialog.show();
        // 80 is Gravity.BOTTOM, which places the dialog at the bottom of the screen.
        window.setGravity(80);
        ((EditText) dialog.findViewById(ViewIds.timeEdit)).setText(time);
        // The back and confirm views get dismiss listeners here; onBackClick and onSaveClick
        // replace them below, since a view keeps one click listener.
        dialog.findViewById(ViewIds.back).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(ViewIds.confirm).setOnClickListener(v -> dialog.dismiss());

        hourPicker = (DatePickerView) dialogView.findViewById(ViewIds.hourPicker);
        minutePicker = (DatePickerView) dialogView.findViewById(ViewIds.minutePicker);
        backArrow = (android.widget.ImageView) dialogView.findViewById(ViewIds.backArrow);
        repeatValueView = (TextView) dialogView.findViewById(ViewIds.repeatValue);
        timeValueView = (TextView) dialogView.findViewById(ViewIds.timeValue);
        titleView = (TextView) dialogView.findViewById(ViewIds.title);
        confirmView = (TextView) dialogView.findViewById(ViewIds.confirm);
        backView = (TextView) dialogView.findViewById(ViewIds.back);
        titleView.setText(title);

        ((android.view.View) dialogView.findViewById(ViewIds.backLayout)).setOnClickListener(v -> onBackClick());
        backView.setOnClickListener(v -> onBackClick());

        //确定
        confirmView.setOnClickListener(v -> onSaveClick());

        // Must come before loadSavedRepeat, which checks a row in repeatItems and refreshes
        // repeatAdapter.
        initRepeatList(activity, dialogView);

        // These rows must be found before any click can reach showStep or the page methods that
        // toggle them.
        optionsView = dialogView.findViewById(ViewIds.optionsLayout);
        repeatRowView = dialogView.findViewById(ViewIds.repeatRow);
        timeRowView = dialogView.findViewById(ViewIds.timeRow);

        timeRowView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opens the time page only while the pickers are hidden.
                if (hourPicker.getVisibility() == android.view.View.GONE) {
                    showTimePage(activity);
                }
            }
        });

        repeatRowView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showRepeatListPage(activity);
            }
        });

        //初始化数据
        loadSavedRepeat();

        // Runs after loadSavedRepeat so the pickers start at the stored hour and minute.
        initPickers();
    }

    /**
     * Receives the record that onSaveClick has just saved.
     */
    public interface OnRepeatWaySaveListener {
        void onSave(RepeatWayDetailBean result);
    }
}

/*
 * Shows a translucent dialog with two check boxes that act as one exclusive choice, each picked by
 * tapping its row view. The constructor only stores the listener and the starting type. onCreate
 * builds the views, so the starting selection is applied when the dialog is created. Two action
 * views each dismiss first and then tell SexSelectListener which of them was tapped and whether
 * the first box is checked.
 */
package com.ks.lib_common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public class SexSelectDialog2 extends AlertDialog {

    private final Context context;
    private SexSelectListener listener;
    /**
     * 1 starts with the first box checked; any other value starts with the second box checked.
     */
    private int sexType;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private TextView cancelView;

    public SexSelectDialog2(Context context,int type,SexSelectListener listener) {
        super(context,android.R.style.Theme_Translucent);
        this.listener=listener;
        this.context = context;
        sexType=type;
    }

    private void initViews() {
        setContentView(LibCommonLayoutIds.layoutSexSelectDialog);
        firstCheckBox=findViewById(ViewIds.resIdLowerI);
        secondCheckBox=findViewById(ViewIds.resIdLowerJ);
        cancelView=findViewById(ViewIds.resIdUpperK0);
        // Reports isNext=false along with the first box's state; the listener runs after
        // dismiss().
        cancelView.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onSexSelected(false,firstCheckBox.isChecked());
            }
        });
        findViewById(ViewIds.resIdUpperO0).setOnClickListener(view ->{
            dismiss();
            if (listener != null) {
                listener.onSexSelected(true,firstCheckBox.isChecked());
            }
        });
        // Row taps set both boxes explicitly, so tapping a row leaves only its own box checked.
        findViewById(ViewIds.resIdUpperY0).setOnClickListener(view -> {
            firstCheckBox.setChecked(true);
            secondCheckBox.setChecked(false);
        });

        findViewById(ViewIds.resIdUpperA1).setOnClickListener(view -> {
            firstCheckBox.setChecked(false);
            secondCheckBox.setChecked(true);
        });

        if(sexType==1){
            firstCheckBox.setChecked(true);
            secondCheckBox.setChecked(false);
        }else {
            firstCheckBox.setChecked(false);
            secondCheckBox.setChecked(true);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    @Override
    public void show() {
        super.show();
    }


    public interface SexSelectListener {
        public void onSexSelected(boolean isNext,boolean isMan);
    }
}

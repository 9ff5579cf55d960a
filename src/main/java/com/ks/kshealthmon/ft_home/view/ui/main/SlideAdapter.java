/*
 * Backs the family member list of MemberManagerActivity, one row per UserInfo with a check mark, a
 * name, a portrait and a delete button. getView binds each row and attaches a delete handler that
 * checks the network, refuses the logged-in and currently chosen members, and asks for
 * confirmation. A confirmed delete calls deleteUser, which shows the activity's progress dialog,
 * posts the patient id to the server and, on a "0" code, removes the member from the list and asks
 * the activity to refresh. The adapter relies on the activity for the progress dialog and for
 * refreshAdapter.
 */
package com.ks.kshealthmon.ft_home.view.ui.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldevio.lib_base.ft_base.net.Api;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;
import com.ks.kshealthmon.ft_home.view.MemberManagerActivity;
import com.ks.lib_common.dialog.AlarmTextDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import toast.ToastUtils;

import app.util2.AppManager;
import app.util2.StartPageImages;

public class SlideAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * Index of the row that shows the check box; it starts at 0, so the first row is marked until
     * setCheckIndex is called.
     */
    int checkIndex;
    ArrayList<UserInfo> list;
    private final MemberManagerActivity context;


    public SlideAdapter(MemberManagerActivity context, ArrayList<UserInfo> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }


    public int getCheckIndex() {
        return checkIndex;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read without a check.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_swipe_list, null);
            holder.cbxSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set both ways on each bind, since recycled rows keep the state of the row
        // they showed before.
        if (position == checkIndex) {
            holder.cbxSelect.setVisibility(View.VISIBLE);
        } else {
            holder.cbxSelect.setVisibility(View.INVISIBLE);
        }
        holder.delete.setVisibility(View.VISIBLE);
        UserInfo model = list.get(position);
        // A null entry returns after the check box and delete button are set, skipping name,
        // portrait and the delete handler.
        if (model == null) {
            return convertView;
        }
        String username = model.getNickName();
        // An empty or null nickname shows the not_set text instead.
        if(TextUtils.isEmpty(username)) {
            holder.tvName.setText(R.string.not_set);
        } else {
            holder.tvName.setText(username);
        }

        String portrait = model.getPortrait();
        //头像
        if(TextUtils.isEmpty(portrait)) {
            holder.ivIcon.setImageResource(R.mipmap.icon_heard);
        } else {
            // The portrait is a path joined to Api.BASE_URL; icon_heard is the fallback image.
            StartPageImages.loadImage(context, Api.BASE_URL + portrait, holder.ivIcon, R.mipmap.icon_heard);
        }

        // The listener is replaced on every bind so it captures this row's model, not one from a
        // recycled row.
        holder.delete.setOnClickListener(view -> {
            if (!AppManager.isNetworkConnected(context)) {
                ToastUtils.showToast(context, R.string.network_error);
                return;
            }
            //判断是否是当前登录用户
            String loginPatientId = ApiPatient.getLoginMember().getPatientId();
            // Objects.equals also matches when both ids are null.
            if(Objects.equals(model.getPatientId(), loginPatientId)) {
                ToastUtils.showToast(context, R.string.login_user_not_delete);
                return;
            }

            //判断是否所选用户
            String currentId = ApiPatient.getCurrentMember().getPatientId();
            if(Objects.equals(model.getPatientId(), currentId)){
                ToastUtils.showToast(context, R.string.current_user_not_delete);
                return;
            }

            new AlarmTextDialog.AlarmTextDialogBuilder(context)
                    .setMessage(context.getString(R.string.delete_user))
                    .setTitle(R.string.delete)
                    .setPositiveText(context.getString(R.string.confirm))
                    .setNegativeText(context.getString(R.string.cancel))
                    .setCancelable(false)
                    .setPositiveListener((dialog, which) -> deleteUser(model))
                    .create()
                    .show();
        });

        return convertView;
    }

    class ViewHolder {
        CheckBox cbxSelect;
        ImageView ivIcon;
        TextView tvName, delete;
    }

    /**
     * 删除成员
     */
    private void deleteUser(UserInfo userInfo) {
        // The progress dialog is hidden again in both onResponse and onFailure.
        context.showDialog();
        HashMap<String, Object> params = new HashMap<>();

        String[] patientIds = new String[1];
        patientIds[0] = userInfo.getPatientId();
        params.put("patientIds", patientIds);
        ApiPatient.deleteFamilyMember(params, new Callback<ResponseBody>(){

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                context.hideDialog();
                try {
                    // Retrofit gives a null body for non-2xx replies, and the resulting exception
                    // goes to the catch below.
                    JSONObject json = new JSONObject(response.body().string());
                    // A code of "0" means success; any other code shows the server's msg text to
                    // the user.
                    if("0".equals(json.getString("code"))) {
                        // The member is removed from the adapter's list by equals before
                        // refreshAdapter asks the activity to redraw.
                        list.remove(userInfo);
                        ApiPatient.deleteFamilyMember(userInfo);
                        ToastUtils.showToast(context, R.string.delete_success);
                        context.refreshAdapter();
                    } else {
                        ToastUtils.showMessage(context, json.getString("msg"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are passed on to onFailure, which hides the dialog and shows an error.
                    onFailure(call, e);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                context.hideDialog();
                ToastUtils.showToast(context, R.string.network_error);
            }
        });

    }


    /**
     * Moves the check box to a new row and redraws.
     */
    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
        notifyDataSetChanged();
    }

    public void setList(ArrayList<UserInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

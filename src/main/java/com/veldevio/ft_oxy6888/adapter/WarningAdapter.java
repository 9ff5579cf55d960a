/*
 * Shows a list of DeviceWarning items as rows, each tinted with the warning's color and labelled
 * with a string resource when AlarmCodeMap maps its key, otherwise with the raw key. setItems
 * copies the given items into the adapter's own list and redraws every row. Later changes to the
 * caller's list therefore appear only after the next setItems call.
 */
package com.veldevio.ft_oxy6888.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.ft_oxy6888.LayoutIds;
import com.veldevio.ft_oxy6888.ViewIds;

import java.util.ArrayList;
import java.util.List;

import app.alarm.AlarmCodeMap;
import model.DeviceWarning;

/**
 * 警告信息RecyclerView适配器
 * 用于显示设备警告信息列表
 */
public class WarningAdapter extends RecyclerView.Adapter<WarningAdapter.WarningViewHolder> {

    /** 上下文对象，用于访问资源 */
    private final Context context;

    /** 存储警告信息数据的列表 */
    private final List<DeviceWarning> items = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context 上下文对象，用于资源访问
     */
    public WarningAdapter(Context context) {
        // The same context inflates the rows and resolves the alarm strings in onBindViewHolder.
        this.context = context;
    }

    /**
     * 设置警告信息数据列表
     * 清空当前数据并添加新数据，然后通知界面刷新
     *
     * @param newItems 新的警告信息数据列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<DeviceWarning> newItems) {
        items.clear();
        // A null list is treated as empty, so the call clears every row.
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Refreshes the whole list rather than individual rows, which is why the lint warning is
        // suppressed.
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder实例
     * 加载警告列表项的布局文件并创建对应的ViewHolder
     *
     * @param parent RecyclerView的父视图组
     * @param viewType 视图类型标识（本适配器中未使用多类型）
     * @return 创建的WarningViewHolder实例
     */
    @NonNull
    @Override
    public WarningViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout parameters apply.
        View root = inflater.inflate(LayoutIds.warningItem, parent, false);
        return new WarningViewHolder(root);
    }

    /**
     * 绑定ViewHolder与对应位置的数据
     * 设置警告信息文本和背景颜色
     *
     * @param holder 要绑定数据的ViewHolder
     * @param position 数据在列表中的位置索引
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WarningViewHolder holder, int position) {
        DeviceWarning warning = items.get(position);

        // warning.color is used directly as a color int, not as a color resource id.
        holder.rootView.setBackgroundColor(warning.color);
        // 有对应的字符串资源时显示资源文本，否则直接显示警告标识
        int code = AlarmCodeMap.codeOf(warning.key);
        // A code of 0 is taken to mean no string resource exists for the key, since valid resource
        // ids are nonzero.
        if (code != 0) {
            holder.messageView.setText(context.getString(code));
        } else {
            holder.messageView.setText(warning.key);
        }
    }

    /**
     * 获取列表项数量
     *
     * @return 警告信息数据列表的大小
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 警告信息ViewHolder内部类
     * 负责持有界面元素
     */
    static class WarningViewHolder extends RecyclerView.ViewHolder {

        /** 根布局元素，用于设置背景颜色 */
        View rootView;

        /** 警告信息文本显示控件 */
        TextView messageView;

        /**
         * ViewHolder构造函数
         * 初始化界面元素引用
         *
         * @param itemView 列表项的根视图
         */
        public WarningViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding a row does not repeat the
            // findViewById calls.
            rootView = itemView.findViewById(ViewIds.itemRoot);
            messageView = itemView.findViewById(ViewIds.itemText);
        }
    }
}

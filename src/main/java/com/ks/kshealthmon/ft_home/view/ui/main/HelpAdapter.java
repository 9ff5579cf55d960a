/*
 * Lists help topics from RelatedDataModel entries, showing each name with an icon. An entry whose
 * id is -1 is drawn as a section header in different colours with its icon hidden, while every
 * other entry is drawn as a normal row. Rows reuse a ViewHolder cached in the view tag, and
 * setList replaces the data and redraws.
 */
package com.ks.kshealthmon.ft_home.view.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldevio.lib_base.db.bean.RelatedDataModel;
import com.ks.kshealthmon.ft_home.R;

import java.util.List;

public class HelpAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    List<RelatedDataModel> list;
    int checkIndex;
    private final Context context;


    public HelpAdapter(Context context, List<RelatedDataModel> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        checkIndex = 0;
    }


    public int getCheckIndex() {
        return checkIndex;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public List<RelatedDataModel> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate item_help and cache the name and icon views; recycled rows read them
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_help, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RelatedDataModel model = list.get(position);
        //添加判断  -1 为页面头部
        if (model.getId() == -1) {
            // Both branches set text colour, background and icon visibility, because a recycled
            // view may last have shown the other kind of row.
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_click));
            holder.tvName.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
            // INVISIBLE hides the icon but keeps its space in the layout.
            holder.ivIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.tvName.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_hint2));
            holder.ivIcon.setVisibility(View.VISIBLE);
        }
        // The name is set for both kinds of entry, so headers also show getConfTypeName.
        holder.tvName.setText(model.getConfTypeName());

        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivIcon;
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
        notifyDataSetChanged();
    }

    public void setList(List<RelatedDataModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

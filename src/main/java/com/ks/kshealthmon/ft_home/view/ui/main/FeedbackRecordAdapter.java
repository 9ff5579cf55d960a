/*
 * Feeds a list view with feedback records, one row per FeedbackModel showing a type title and a
 * processing time. Rows are built through a ViewHolder cached in each view's tag. setList swaps
 * the backing list and setCheckIndex stores an index, and each then asks the view to redraw.
 */
package com.ks.kshealthmon.ft_home.view.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldevio.lib_base.ft_base.model.FeedbackModel;
import com.ks.kshealthmon.ft_home.R;

import java.util.List;

public class FeedbackRecordAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    List<FeedbackModel> list;
    int checkIndex;
    private final Context context;


    public FeedbackRecordAdapter(Context context, List<FeedbackModel> list) {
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
        // A null list counts as zero rows, so no row is built until setList supplies data.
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

    public List<FeedbackModel> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates the row and caches its two text views in the tag; recycled views
        // reuse the cached holder and skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_feedback_record, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FeedbackModel model = list.get(position);

        String[] titleTypeArray = context.getResources().getStringArray(R.array.feedback_type);
        // Feedback types are 1-based into the feedback_type array: type "3" picks entry 2, and "0"
        // gives max(-1, 0) = 0, the first entry. The type must be a numeric string, since parseInt
        // throws otherwise.
        int index = Math.max(Integer.parseInt(model.getFeedbackType()) - 1,0);

        holder.tvName.setText(titleTypeArray[index]);
        String processTime = model.getProcessDoneTime();
        // Clearing the time on null keeps a recycled row from still showing the previous record's
        // time.
        if (processTime!=null) {
            holder.tvTime.setText(processTime);
        } else {
            holder.tvTime.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvName, tvTime;
    }
    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
        notifyDataSetChanged();
    }

    public void setList(List<FeedbackModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

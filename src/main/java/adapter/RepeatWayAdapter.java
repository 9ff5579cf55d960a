/*
 * Binds each RepeatWayBean to a row inflated from the layout passed at construction, reusing
 * recycled rows. The bean's label goes to the text view and its checked flag to the check box, so
 * changing a bean's flag and calling notifyDataSetChanged redraws the tick.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.bean.RepeatWayBean;

import java.util.List;

/**
 * Rows of the repeat-way list in RepeatWayDialog: the option's label and a check box that shows
 * whether the option is the selected one.
 */
public class RepeatWayAdapter extends ArrayAdapter<RepeatWayBean> {

    /**
     * Row layout, inflated only when the list hands over no recycled view.
     */
    private final int resource;

    public RepeatWayAdapter(Context context, int resource, List<RepeatWayBean> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false takes layout params from the parent but leaves adding
        // the row to the ListView.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Both views are set on every call, because a recycled row still shows the previous bean's
        // text and check state.
        RepeatWayBean item = getItem(position);
        ((TextView) view.findViewById(ViewIds.repeatItemText)).setText(item.getRepeatString());
        ((CheckBox) view.findViewById(ViewIds.repeatItemCheck)).setChecked(item.isCkecked());
        return view;
    }
}

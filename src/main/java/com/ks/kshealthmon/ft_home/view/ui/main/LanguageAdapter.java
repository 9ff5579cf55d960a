/*
 * Shows a list of language names and marks one chosen position with a selected drawable.
 * setSelected moves the mark and redraws all rows.
 */
package com.ks.kshealthmon.ft_home.view.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ItemLanguageBinding;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private List<String> languageList;
    private int selected;
    private LayoutInflater layoutInflater;

    public LanguageAdapter(Context context, List<String> languageList, int selected) {
        layoutInflater = LayoutInflater.from(context);
        this.languageList = languageList;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return languageList != null ? languageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; for a non-empty list the position must be in
        // range.
        return languageList != null && languageList.size() > 0 ? languageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLanguageBinding binding;
        if (convertView == null) {
            // The binding is stored as the root's tag so recycled rows can reach their views
            // without inflating again.
            binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()));
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemLanguageBinding) convertView.getTag();
        }

        binding.tvLanguageName.setText(languageList.get(position));
        // Only the row equal to selected gets the mark; a value outside 0 to count-1 marks none.
        if (selected == position) {
            binding.ivSelected.setImageResource(R.drawable.shape_cb_selected);
        } else {
            // Resource id 0 clears the image so a recycled row loses an earlier mark.
            binding.ivSelected.setImageResource(0);
        }
        return binding.getRoot();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}

/*
 * Adapts a list of organisation entries to a spinner, showing each entry's name and using its id
 * as the item id. The list is held by reference, not copied, so changes to it appear after
 * notifyDataSetChanged. getPositionById works the other way, mapping a stored id back to the
 * position to select.
 */
package com.brirario.doctor.activities.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirario.doctor.entity.OrganizationsEntity;

import java.util.List;

/**
 * Doctor titles for a spinner. The item id is the title's category id, so the spinner's selected
 * item id is the id to send.
 */
public class CategoryAdapter extends BaseAdapter {

    private final List<OrganizationsEntity.MechanismListEntity> categories;
    private final Context context;

    public CategoryAdapter(List<OrganizationsEntity.MechanismListEntity> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public OrganizationsEntity.MechanismListEntity getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // getMechanismId is widened to long; the spinner's getSelectedItemId returns this value.
        return categories.get(position).getMechanismId();
    }

    /**
     * The position of the category with this id; the first one when none has it.
     */
    public int getPositionById(int categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getMechanismId() == categoryId) {
                return i;
            }
        }
        // An unknown id falls back to 0, which selects the first entry instead of failing. An
        // empty list also returns 0, which is not a valid position there.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused when given; both platform layouts are a single TextView, so
        // the cast holds.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        view.setText(categories.get(position).getMechanismName());
        return view;
    }
}

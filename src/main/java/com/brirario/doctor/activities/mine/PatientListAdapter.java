/*
 * Feeds the patients found by a mobile-number search into a single-choice list, showing each name.
 * The item id is the patient's id, so the list's checked item id gives the chosen patient
 * directly. The list is held by reference, not copied.
 */
package com.brirario.doctor.activities.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirario.doctor.entity.PatientSearchBean;

import java.util.List;

/**
 * The members found for a mobile number, one checkable row each (the list is single-choice).
 */
public class PatientListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PatientSearchBean.PatientMemberListBean> patients;

    public PatientListAdapter(Context context, List<PatientSearchBean.PatientMemberListBean> patients) {
        this.context = context;
        this.patients = patients;
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public PatientSearchBean.PatientMemberListBean getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is widened to long; the list view reports it back as the checked item id.
        return patients.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the platform layout is one checkable TextView, so the cast
        // holds.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        view.setText(patients.get(position).getName());
        return view;
    }
}

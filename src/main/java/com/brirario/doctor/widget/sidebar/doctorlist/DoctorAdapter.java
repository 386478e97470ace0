/*
 * Binds a flat list of doctor entries to a list view through BaseTurboAdapter, where each entry's
 * type field picks its row: 0 becomes a doctor card, and any other value becomes a section header
 * showing the first character of the entry's pys. Header entries and doctor entries share one data
 * list, so the caller must place header entries where they belong. Doctor rows load the logo into
 * a circle-cropped avatar with Picasso and pass taps on the setting view to the listener set
 * through setOnItemClickListener. findPositionByPys finds the index of a header row by its key.
 */
package com.brirario.doctor.widget.sidebar.doctorlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.entity.DoctorsEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class DoctorAdapter extends BaseTurboAdapter<DoctorsEntity.DoctorEntity, BaseViewHolder> {

    class CityTipViewHolder extends BaseViewHolder {

        TextView cityTipView;

        public CityTipViewHolder(View itemView) {
            super(itemView);
            cityTipView = (TextView) findViewById(R.id.city_tip);
        }
    }

    class DoctorViewHolder extends BaseViewHolder {

        TextView nameView;
        ImageView avatarView;
        TextView contentView;
        TextView sexView;
        TextView settingView;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findViewById(R.id.tv_name);
            avatarView = (ImageView) findViewById(R.id.tv_avatar);
            contentView = (TextView) findViewById(R.id.tv_text);
            sexView = (TextView) findViewById(R.id.tv_sex);
            settingView = (TextView) findViewById(R.id.tv_set);
        }
    }

    /**
     * This may stay null, and then taps are ignored. The click handler reads the field at click
     * time, so a listener set after rows are bound still receives taps.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DoctorAdapter(Context context, List<DoctorsEntity.DoctorEntity> data) {
        super(context, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DoctorsEntity.DoctorEntity model) {
        // The dispatch checks the holder class rather than the model, and onCreateDefViewHolder
        // chose that class from the same entry's type.
        if (holder instanceof DoctorViewHolder) {
            // Any value other than exactly "male", including "Male", shows 女.
            String sex = model.getGender().equals("male") ? "男" : "女";
            final DoctorViewHolder viewHolder = (DoctorViewHolder) holder;
            viewHolder.nameView.setText(model.name);
            viewHolder.sexView.setText(sex);
            // This yields text such as "男,category,advantage", joining the category and advantage
            // values as they are.
            viewHolder.contentView.setText(sex + "," + model.getDoctorCategory() + "," + model.getAdvantage());
            Picasso.with(mContext).load(model.getLogo())
                    .transform(new CropCircleTransformation())
                    .into(viewHolder.avatarView);
            // A new listener is set on every bind, replacing the one left from a recycled row, so
            // each click reports this row's model.
            viewHolder.settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(viewHolder.settingView, model);
                    }
                }
            });
        } else {
            // Section header shows the first letter of the pinyin key
            String key = model.pys.substring(0, 1);
            // substring(0, 1) throws on an empty string, so a header entry needs a non-empty pys.
            CityTipViewHolder viewHolder = (CityTipViewHolder) holder;
            viewHolder.cityTipView.setText(key);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only 0 maps to a doctor card. Every other type, not just 1, inflates a header.
        if (viewType == 0) {
            return new DoctorViewHolder(inflateItemView(R.layout.recycler_view_item_auth_doctor, parent));
        } else {
            return new CityTipViewHolder(inflateItemView(R.layout.item_pinned_header, parent));
        }
    }

    /**
     * This is a linear scan that returns the first type-1 entry whose pys equals the key, or -1 if
     * none matches. For example, with the list [header "A", doctor, doctor, header "B"], the key
     * "B" gives 3. Headers with other non-zero types are never matched.
     */
    public int findPositionByPys(String pys) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).type == 1) {
                if (getData().get(i).pys.equals(pys)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The callback receives the tapped setting view and the entry bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, DoctorsEntity.DoctorEntity model);
    }
}

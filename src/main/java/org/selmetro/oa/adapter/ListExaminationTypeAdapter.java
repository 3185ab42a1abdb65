/*
 * List adapter that shows each examination type's name with a corner badge for its count,
 * inflating layout_listtype_item for each row through the base adapter.
 */
package org.selmetro.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;

import java.util.List;

import org.selmetro.oa.R;
import org.selmetro.oa.entity.ExaminationType;

public class ListExaminationTypeAdapter extends BaseListAdapter<ExaminationType> {

    public ListExaminationTypeAdapter(Context context, List<ExaminationType> mDatas) {
        super(context, R.layout.layout_listtype_item, mDatas);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, ExaminationType item) {
        helper.setText(R.id.tvTypeName, item.getName());
        TextView tvNumber = helper.getView(R.id.tvCornerCount);
        // The badge shows only for positive counts and caps at 99+, e.g. 5 shows "5" and 120 shows
        // "99+"; zero or below hides it and clears the text so a recycled row keeps no old number.
        if (item.getCount() > 0) {
            tvNumber.setVisibility(View.VISIBLE);
            if (item.getCount() > 99) {
                tvNumber.setText("99+");
            } else {
                tvNumber.setText(item.getCount() + "");
            }
        } else {
            tvNumber.setVisibility(View.GONE);
            tvNumber.setText("");
        }
    }
}

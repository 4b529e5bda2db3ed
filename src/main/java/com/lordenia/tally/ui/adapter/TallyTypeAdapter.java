/*
 * Shows a grid or list of categories, each with an icon and a name. ClickableAdapter drives the
 * adapter through createViewHolder and bindViewHolder, and inflate is its helper for building the
 * row view from a layout. Each item must be a Classify, otherwise the cast in bindViewHolder
 * throws.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Classify;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.utils.IconUtils;

public final class TallyTypeAdapter extends ClickableAdapter {


    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.item_classify));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Classify data = (Classify) item;
        // The Classify icon value is mapped to a drawable id through IconUtils, using the row's
        // context.
        viewHolder.icon.setImageResource(IconUtils.getIconResId(viewHolder.itemView.getContext(), data.getIcon()));
        viewHolder.tvName.setText(data.getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

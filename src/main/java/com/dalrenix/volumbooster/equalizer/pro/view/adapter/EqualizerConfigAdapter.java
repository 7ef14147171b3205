/*
 * Binds a list of EqualizerUtils presets to rows inflated from item_equalizer_config. Each holder
 * finds its icon and name views once, and binding copies the preset's icon resource and name into
 * them. The list is held by reference, so changes to it show once the adapter is notified.
 */
package com.dalrenix.volumbooster.equalizer.pro.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.common.EqualizerUtils;

import java.util.ArrayList;

/**
 * Equalizer preset rows: the preset's icon and name.
 */
public class EqualizerConfigAdapter extends RecyclerView.Adapter<EqualizerConfigAdapter.ViewHolder> {
    private Context context;
    private ArrayList<EqualizerUtils> list;

    public EqualizerConfigAdapter(Context context, ArrayList<EqualizerUtils> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_equalizer_config, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EqualizerUtils item = list.get(position);
        // getIcon has to return a drawable resource id, which setImageResource loads on every
        // bind.
        holder.ivIcon.setImageResource(item.getIcon());
        holder.tvName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused for every preset bound to it.
            ivIcon = itemView.findViewById(R.id.iv_item_equalizer);
            tvName = itemView.findViewById(R.id.tv_item_equalizer);
        }
    }
}

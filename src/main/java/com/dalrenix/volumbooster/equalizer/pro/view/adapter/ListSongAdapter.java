/*
 * Binds MyMusic songs to rows from item_song, each showing title, artist and cover art that
 * Picasso loads with a default placeholder. The adapter holds the caller's list, so addAll,
 * getList and getItembyPostion all work on that one list, and every change made through the
 * adapter is seen by the caller too.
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
import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Song rows over the very list it is given, so sorting that list in place and notifying shows the
 * new order.
 */
public class ListSongAdapter extends RecyclerView.Adapter<ListSongAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MyMusic> list;

    public ListSongAdapter(Context context, ArrayList<MyMusic> list) {
        this.context = context;
        this.list = list;
    }

    public void addAll(List<MyMusic> songs) {
        // Grows the caller's list as well, being the same object, then rebinds every row.
        list.addAll(songs);
        notifyDataSetChanged();
    }

    public MyMusic getItembyPostion(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
        return list.get(position);
    }

    public ArrayList<MyMusic> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyMusic song = list.get(position);
        holder.tvTitle.setText(song.getTitle());
        holder.tvArtist.setText(song.getArctis());
        // Picasso loads off the main thread and shows the placeholder until the cover arrives; a
        // new request into a recycled row's image view replaces that view's earlier one.
        Picasso.with(context).load(song.getUriImage()).placeholder(R.drawable.ic_song_default).into(holder.ivSong);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it matches changes made through the caller's reference once
        // notified.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSong;
        TextView tvTitle;
        TextView tvArtist;

        ViewHolder(View itemView) {
            super(itemView);
            ivSong = itemView.findViewById(R.id.iv_item_song);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvArtist = itemView.findViewById(R.id.tv_item_artist);
        }
    }
}

/*
 * Shows the song list inside the player screen, marks where the current song sits, and lets the
 * user pick another song or re-sort the list. The rows come from the static
 * FragmentTractList1.listMyMusic, so a sort here reorders the same list that the track-list screen
 * reads. A row tap restarts PlaySongService at the tapped position, passing the host's equalizer
 * levels as JSON, and then tells the host PlayerActivityPlay which song is current. ButterKnife
 * binds the views in onCreateView, and this must happen before initData and initControl touch
 * them.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.VolumeBooterApplication;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.PlayerActivityPlay;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;
import com.dalrenix.volumbooster.equalizer.pro.common.RcvItemClickListener;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;
import com.dalrenix.volumbooster.equalizer.pro.view.adapter.ListSongAdapter;

import java.util.Collections;
import java.util.Comparator;

/**
 * Song is handed in through the constructor, which keeps it in the arguments too, so a fragment
 * the system makes again through the no-argument constructor gets it back. The lint check for
 * fragments with a non-default constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class FragmentListMusic2 extends Fragment {
    /**
     * The current song. It is set from the constructor, restored from the arguments in
     * onCreateView, and replaced on each row tap or updateLv call.
     */
    private MyMusic audio;
    private ListSongAdapter audioDetailAdapter;
    /**
     * Debounce flag. A row tap sets it and it is cleared 500 ms later, so taps inside that window
     * are dropped.
     */
    public boolean isClick = false;
    private PlayerActivityPlay detailActivity;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    /**
     * Static, so other classes can read it. It is true when the service's media manager was
     * playing at the moment of the last row tap, and false otherwise, including when no manager
     * exists.
     */
    public static boolean check;
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvSort)
    TextView tvSort;

    public MyMusic getAudio() {
        return audio;
    }

    public void setAudio(MyMusic audio) {
        this.audio = audio;
    }

    public FragmentListMusic2() {
    }

    public FragmentListMusic2(MyMusic audio) {
        this.audio = audio;
        Bundle arguments = new Bundle();
        arguments.putSerializable("audio", audio);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frmt_list_music_two, container, false);
        ButterKnife.bind(this, view);
        // The host must be a PlayerActivityPlay, or this cast throws. The host supplies the
        // equalizer levels and receives the chosen song.
        detailActivity = (PlayerActivityPlay) getActivity();
        // The song is read back from the arguments only when the field is empty, as after the
        // system recreates the fragment.
        if (audio == null) {
            audio = (MyMusic) getArguments().getSerializable("audio");
        }
        initData();
        initControl();
        return view;
    }

    private void initControl() {
        lvSong.addOnItemTouchListener(new RcvItemClickListener(getActivity(), new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isClick) {
                    return;
                }
                isClick = true;
                // Records whether music was playing before the service is stopped below.
                if (PlaySongService.mediaManager != null

                        && PlaySongService.mediaManager.isPlay()) {

                    check = true;
                } else {
                    check = false;

                }
                // The service is started through the parent activity when this activity is nested
                // in another, and through this activity itself otherwise.
                Activity activity = ((Activity) getContext()).getParent();
                if (activity == null) {
                    activity = (Activity) getContext();
                }
                ContextWrapper cw = new ContextWrapper(activity);
                Intent intentPlaySong = new Intent(getActivity(), PlaySongService.class);
                // The service is stopped and then started again. The tapped position travels in
                // the "position myMusic" extra, and the levels travel as Gson JSON in
                // "equalizer_setup".
                cw.stopService(intentPlaySong);
                intentPlaySong.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(detailActivity.getLevelModel()));
                intentPlaySong.putExtra("position myMusic", position);
                cw.startService(intentPlaySong);
                // The same position indexes the adapter, so the host is given the song in the
                // tapped row.
                setAudio(audioDetailAdapter.getItembyPostion(position));
                detailActivity.setMyMusic(getAudio());
                detailActivity.showDetailSong(getAudio());
                // Releases the debounce after 500 ms, posted on the looper of the thread handling
                // the touch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClick = false;
                    }
                }, 500);
            }
        }));
    }


    /**
     * Builds a single-column vertical grid over the shared song list. When a current song is
     * known, it scrolls to that song and shows its 1-based place; for example, index 4 of 20 reads
     * "5/20".
     */
    public void initData() {
        audioDetailAdapter = new ListSongAdapter(getActivity(), FragmentTractList1.listMyMusic);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        lvSong.setLayoutManager(gridLayoutManager);
        lvSong.setAdapter(audioDetailAdapter);
        if (audio != null) {
            int index = CommonUtils.getIndexSong(getAudio(), FragmentTractList1.listMyMusic);
            lvSong.scrollToPosition(index);
            tvPosition.setText((index + 1) + "/" + audioDetailAdapter.getList().size());

        }
    }

    /**
     * Called after the current song changes or the list is re-sorted. It redraws every row, then
     * finds the song again in the shared list, so the scroll and the "n/total" label follow it to
     * its new index.
     */
    public void updateLv(MyMusic audio) {
        setAudio(audio);
        audioDetailAdapter.notifyDataSetChanged();
        int index = CommonUtils.getIndexSong(getAudio(), FragmentTractList1.listMyMusic);
        lvSong.scrollToPosition(index);
        tvPosition.setText((index + 1) + "/" + audioDetailAdapter.getList().size());

    }

    /**
     * Each menu choice sorts the shared list in place in ascending order and shows the chosen
     * order in tvSort. updateLv then locates the current song again.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_item_song, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.actionDateAdd:
                        Collections.sort(FragmentTractList1.listMyMusic, new Comparator<MyMusic>() {
                            // Long.compare needs API 19, and this suppression silences the lint
                            // check for it.
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(MyMusic o1, MyMusic o2) {
                                // Songs with smaller dateAdd values come first.
                                return Long.compare(o1.getDateAdd(), o2.getDateAdd());
                            }
                        });
                        tvSort.setText(getString(R.string.date_add));
                        break;
                    case R.id.actionArtist:
                        Collections.sort(FragmentTractList1.listMyMusic, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic lhs, MyMusic rhs) {
                                // String.compareTo orders by character code, so upper-case letters
                                // sort before lower-case ones: "Zed" comes before "abc".
                                return lhs.getArctis().compareTo(rhs.getArctis());
                            }
                        });
                        tvSort.setText(getString(R.string.Artist));
                        break;
                    case R.id.actionName:
                        Collections.sort(FragmentTractList1.listMyMusic, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic lhs, MyMusic rhs) {
                                return lhs.getTitle().compareTo(rhs.getTitle());
                            }
                        });
                        tvSort.setText(getString(R.string.name));
                        break;
                    default:
                        break;
                }
                // This runs for every menu id, including ids that sorted nothing.
                updateLv(getAudio());
                return true;
            }

        });
        popup.show();
    }

    /**
     * The binding class attaches this to the loSort view and calls sort on each click.
     */
    @OnClick(R.id.loSort)
    void sort() {
        showPopupMenu(loSort);
    }

}

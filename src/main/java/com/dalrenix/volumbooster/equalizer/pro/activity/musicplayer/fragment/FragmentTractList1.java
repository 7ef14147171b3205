/*
 * Shows every song on the device in a list, with a bottom mini-player for the current song, its
 * play state and its elapsed time. Songs load on a background AsyncTask into the static
 * listMyMusic, which FragmentListMusic2 reads and may re-sort. Playback is driven by starting
 * PlaySongService with a position and the host's equalizer levels as JSON. When
 * PlaySongService.CLOSENOTIFI is false, next, previous and play are sent as broadcasts instead.
 * State comes back through EventBus: string messages switch the play icon or carry the elapsed
 * time, and MyMusic events set the current song. initData and initControl use the views found in
 * onCreateView, so they must be called after it.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.VolumeBooterApplication;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.PlayerActivityPlay;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MediaUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;
import com.dalrenix.volumbooster.equalizer.pro.common.RcvItemClickListener;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.customview.CustomRecyclerView;
import com.dalrenix.volumbooster.equalizer.pro.service.EvenBusModel;
import com.dalrenix.volumbooster.equalizer.pro.service.PlaySongService;
import com.dalrenix.volumbooster.equalizer.pro.view.adapter.ListSongAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentTractList1 extends Fragment implements View.OnClickListener {
    private ListSongAdapter adapter;
    private CustomRecyclerView lvSong;
    private TextView tvNoSong, tvArctis, tvName, tvDurations;
    private RelativeLayout loBottom;
    private LinearLayout loDetails;
    private ImageView imPlay, imNext, imPrevious, imSong;
    /**
     * Background loader. initData cancels any earlier loader before starting a new one.
     */
    private loadSongAsyncTask loadSongAsyncTask;
    /**
     * Static list shared with the player fragment. onPostExecute replaces it with a new list
     * object, so a reference taken earlier keeps the old contents.
     */
    public static ArrayList<MyMusic> listMyMusic = new ArrayList<>();
    /**
     * Row-tap debounce flag, cleared 500 ms after each accepted tap.
     */
    private boolean isClick;
    private MainActivity mainActivity;
    /**
     * Elapsed time of the current song. It comes from EventBus messages and is passed on to the
     * detail activity.
     */
    private float currentDuration = 0;
    /**
     * Set by a play-button tap so that the next setloDetails call leaves the title, artist and art
     * unchanged.
     */
    private boolean clickPlay;
    /**
     * The current song. It stays null until a MyMusic event, a row tap or initData sets it.
     */
    private MyMusic myMusic;

    public static FragmentTractList1 newInstance() {
        Bundle args = new Bundle();
        FragmentTractList1 fragment = new FragmentTractList1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frmt_list_song, container, false);
        Log.e("Frm", "TractList");
        // The host must be a MainActivity. Its current song and equalizer levels are read later.
        mainActivity = (MainActivity) getActivity();
        initView(view);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy and covers the whole fragment
        // lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onEventClick(EvenBusModel model) {
        // Each play-state message refreshes the list at once and sets the play icon after 350 ms.
        // "close notification" and "pause myMusic" show the play icon; "play myMusic" and "start
        // services" show the pause icon.
        if (model.getMsg().equals("close notification")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (model.getMsg().equals("pause myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (model.getMsg().equals("play myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (model.getMsg().equals("start services")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (model.getMsg().equals("update btn play")) {
            startRotatingImage();
        } else {
            // Any other message is read as an elapsed time. Its content's string form must parse
            // as an int, or parseInt throws; for example, content 90000 sets currentDuration to
            // 90000 before it is formatted.
            currentDuration = Integer.parseInt(model.getContent().toString());
            tvDurations.setText(CommonUtils.converstTime(currentDuration));
        }
    }

    public void startRotatingImage() {
        // Turns imPlay from 0 to 90 degrees about its center over 300 ms at a constant speed.
        // Without fill-after, the view returns to its starting angle when the animation ends.
        RotateAnimation anim = new RotateAnimation(0.0f, 90.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        imPlay.startAnimation(anim);
    }

    public void updateAdapter(MyMusic myMusic) {
        // Redraws every row, then scrolls to the given song's index in listMyMusic.
        adapter.notifyDataSetChanged();
        lvSong.scrollToPosition(CommonUtils.getIndexSong(myMusic, listMyMusic));
    }

    @Subscribe
    public void onEventUpdateDetail(MyMusic e) {
        // Each posted MyMusic becomes the current song and fills the mini-player.
        myMusic = e;

        setloDetails(e, true);

    }

    private void initView(View view) {
        lvSong = view.findViewById(R.id.lvSong);
        loDetails = view.findViewById(R.id.loDetails);
        tvName = view.findViewById(R.id.tvName);
        imSong = view.findViewById(R.id.imSong);
        tvDurations = view.findViewById(R.id.tvDuration);
        tvArctis = view.findViewById(R.id.tvArctis);
        tvNoSong = view.findViewById(R.id.tvNoSong);
        imPrevious = view.findViewById(R.id.imPrevious);
        imPlay = view.findViewById(R.id.imPlay);
        imNext = view.findViewById(R.id.imNext);
        loBottom = view.findViewById(R.id.lo_bottom);
    }


    public void initData() {
        // Starts from an empty adapter; the songs arrive in onPostExecute.
        adapter = new ListSongAdapter(getActivity(), new ArrayList<MyMusic>());
        lvSong.setAdapter(adapter);
        if (loadSongAsyncTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so only the newest load fills the
            // list.
            loadSongAsyncTask.cancel(true);
        }
        loadSongAsyncTask = new loadSongAsyncTask(getActivity());
        loadSongAsyncTask.execute();
        // If MainActivity already holds a chosen song, the detail screen opens at once without a
        // transition, and the mini-player is filled.
        if (mainActivity.getMyMusic() != null) {
            myMusic = mainActivity.getMyMusic();
            openDetailActivity(myMusic, false);
            setloDetails(mainActivity.getMyMusic(), true);
        } else if (PlaySongService.CLOSENOTIFI) {
            // The list may still be empty here because loading runs in the background. In that
            // case get throws, the catch swallows the exception, and the mini-player stays as it
            // was.
            try {
                myMusic = listMyMusic.get(PlaySongService.position);
                setloDetails(myMusic, true);
            } catch (Exception e) {
            }
        }
    }

    public void setloDetails(MyMusic myMusic, boolean b) {
        // When b is false, the call does nothing.
        if (!b) {
            return;
        }
        tvName.setSelected(true);
        loDetails.setVisibility(View.VISIBLE);

        // The icon follows the service's media manager. With no manager, the icon is left as it
        // was.
        if (PlaySongService.mediaManager != null) {
            if (!PlaySongService.mediaManager.isPlay()) {
                imPlay.setImageResource(R.drawable.ic_play_noti);
            } else {
                imPlay.setImageResource(R.drawable.ic_pause_noti);

            }
        }

        // A play tap sets clickPlay. The one call that follows skips the text and artwork, and the
        // flag is cleared so that later calls fill them again.
        if (!clickPlay) {
            tvName.setText(myMusic.getTitle() + "");
            tvArctis.setText(myMusic.getArctis() + "");
            Picasso.with(getContext()).load(myMusic.getUriImage()).placeholder(R.drawable.ic_song_default).into(imSong);
        }
        clickPlay = false;
        updateAdapter(myMusic);
    }


    public void initControl() {
        lvSong.addOnItemTouchListener(new RcvItemClickListener(getActivity(), new RcvItemClickListener.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemClick(View view, int position) {
                if (isClick) {
                    return;
                }
                isClick = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClick = false;
                    }
                }, 500);
                // Rows keep the order they were loaded in, while a sort in the player reorders
                // listMyMusic: the tapped row's song is looked up there by its id.
                position = CommonUtils.getIndexSong(adapter.getItembyPostion(position), listMyMusic);
                // Tapping the song that is already current, matched by id, acts like tapping the
                // bottom bar and opens the detail screen with a transition.
                if (myMusic != null) {
                    if (Long.compare(myMusic.getId(), listMyMusic.get(position).getId()) == 0) {
                        loBottom.callOnClick();
                        return;
                    }
                }
                myMusic = listMyMusic.get(position);
                setloDetails(myMusic, true);
                // The service is started through the parent activity when this activity is nested
                // in another, and through this activity itself otherwise.
                Activity activity = ((Activity) getContext()).getParent();
                if (activity == null) {
                    activity = (Activity) getContext();
                }
                ContextWrapper cw = new ContextWrapper(activity);
                Intent intentPlaySong = new Intent(getActivity(), PlaySongService.class);
                intentPlaySong.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(((PlayMusicActivity) getActivity()).getLevelModel()));
                // Here position is the index in listMyMusic after the remap above, not the row
                // index.
                intentPlaySong.putExtra("position myMusic", position);
                cw.startService(intentPlaySong);
                // The elapsed time shows zero for the new song until progress messages arrive.
                tvDurations.setText("00:00");
            }
        }));
        loBottom.setOnClickListener(this);
        imPlay.setOnClickListener(this);
        imNext.setOnClickListener(this);
        imPrevious.setOnClickListener(this);
    }

    public void openDetailActivity(MyMusic myMusic, boolean b) {
        // The detail screen receives the song and the elapsed time held in currentDuration.
        Intent intentdetail = new Intent(getActivity(), PlayerActivityPlay.class);
        intentdetail.putExtra("put myMusic to main detail", myMusic);
        intentdetail.putExtra("key put intent", currentDuration);
        // The shared-element transition is used only when b is true and the device runs API 16 or
        // above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && b) {
            getActivity().startActivity(intentdetail, getOpsitonsCompat(getActivity()).toBundle());

        } else {
            getActivity().startActivity(intentdetail);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lo_bottom:
                openDetailActivity(myMusic, true);
                break;


            case R.id.imNext:
                // With CLOSENOTIFI set, the service is started directly with the current song's
                // index and a "next" extra that names the direction. Otherwise a broadcast is
                // sent.
                if (PlaySongService.CLOSENOTIFI) {
                    // The pause icon is shown at once, before the service reports back.
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent3 = new Intent(getContext(), PlaySongService.class);
                    intent3.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(mainActivity.getLevelModel()));
                    intent3.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, FragmentTractList1.listMyMusic));
                    intent3.putExtra("next", "next");

                    getContext().startService(intent3);
                } else {
                    SettingUtils.broadcastIntent(getContext(), "next", "");
                }
                break;
            case R.id.imPrevious:
                if (PlaySongService.CLOSENOTIFI) {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent = new Intent(getContext(), PlaySongService.class);
                    intent.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(mainActivity.getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, FragmentTractList1.listMyMusic));
                    intent.putExtra("next", "previous");
                    getContext().startService(intent);
                } else {
                    SettingUtils.broadcastIntent(getContext(), "previous", "");
                }

                break;
            case R.id.imPlay:
                // Keeps the mini-player text unchanged on the setloDetails call that follows this
                // play toggle.
                clickPlay = true;
                if (PlaySongService.CLOSENOTIFI) {
                    Intent intent2 = new Intent(getContext(), PlaySongService.class);

                    intent2.putExtra("equalizer_setup", VolumeBooterApplication.getGson().toJson(((PlayMusicActivity) getActivity()).getLevelModel()));
                    intent2.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, FragmentTractList1.listMyMusic));
                    getContext().startService(intent2);

                } else {
                    SettingUtils.broadcastIntent(getActivity(), "play", "");
                }

                break;

        }
    }

    /**
     * Only the song art is passed as the shared element, under the transition name "imSong".
     */
    public ActivityOptionsCompat getOpsitonsCompat(Activity activity) {
        Pair<View, String> p1 = Pair.create((View) imNext, "imNext");
        Pair<View, String> p2 = Pair.create((View) imPrevious, "imPrevious");
        Pair<View, String> p3 = Pair.create((View) imPlay, "imPlay");
        Pair<View, String> p4 = Pair.create((View) imSong, "imSong");

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                p4);
        return options;
    }


    private class loadSongAsyncTask extends AsyncTask<Void, Void, ArrayList<MyMusic>> {
        private Context context;

        public loadSongAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The no-song message is shown while loading.
            tvNoSong.setVisibility(View.VISIBLE);
            lvSong.setVisibility(View.INVISIBLE);
        }

        @Override
        protected ArrayList<MyMusic> doInBackground(Void... voids) {
            MediaUtils mediaUtils = new MediaUtils(context);
            // MediaUtils queries the songs off the main thread.
            return mediaUtils.getAllListSong();
        }

        @Override
        protected void onPostExecute(ArrayList<MyMusic> myMusics) {
            // A non-empty result swaps the message for the list. An empty result leaves the
            // message showing.
            if (myMusics == null || myMusics.size() != 0) {
                tvNoSong.setVisibility(View.INVISIBLE);
                lvSong.setVisibility(View.VISIBLE);
            }
            // Both the static list and the adapter receive the loaded songs, and the static list
            // is a new object.
            listMyMusic = new ArrayList<>();
            listMyMusic.addAll(myMusics);

            adapter.addAll(myMusics);
        }
    }
}

// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), a video
// renderer with native players: a FrameLayout that shows a back button, the title and the video's
// address, and records what it was asked (setUp's url, cache flag and title; the play state after
// startPlayAutoVideo / onVideoPause / onVideoResume / release; LAST_URL for the last set-up url).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final String STATE_IDLE = "idle";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSED = "paused";
    public static final String STATE_RELEASED = "released";

    /** The url of the last setUp call in this process. */
    public static volatile String LAST_URL;

    private final ImageView backButton;
    private final TextView titleTextView;
    private final TextView urlTextView;
    private String url;
    private boolean cacheWithPlay;
    private String state = STATE_IDLE;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(pad, pad, pad, pad);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setSingleLine(true);
        LayoutParams tlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tlp.topMargin = pad;
        addView(titleTextView, tlp);

        urlTextView = new TextView(context);
        urlTextView.setTextColor(Color.WHITE);
        urlTextView.setGravity(Gravity.CENTER);
        urlTextView.setPadding(pad, pad, pad, pad);
        addView(urlTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        LAST_URL = url;
        titleTextView.setText(title);
        state = STATE_IDLE;
        showState();
        return true;
    }

    /**
     * Unlike GSYVideoPlayer, which loads and plays the url given to setUp, this only marks the
     * state as playing, and only when that url is non-empty. No video is decoded or shown; the
     * view keeps showing the url text.
     */
    public void startPlayAutoVideo() {
        if (url == null || url.isEmpty()) return;
        state = STATE_PLAYING;
        showState();
    }

    public void onVideoPause() {
        if (STATE_PLAYING.equals(state)) {
            state = STATE_PAUSED;
            showState();
        }
    }

    public void onVideoResume() {
        if (STATE_PAUSED.equals(state)) {
            state = STATE_PLAYING;
            showState();
        }
    }

    public void release() {
        state = STATE_RELEASED;
        showState();
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheWithPlay() {
        return cacheWithPlay;
    }

    /** idle, playing, paused or released. */
    public String getPlayState() {
        return state;
    }

    private void showState() {
        urlTextView.setText(url == null ? "" : ("▶ " + url + "\n(" + state + ")"));
    }
}

package com.gallelia.ddy.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.gallelia.ddy.ui.widget.inf.PlayVedioInf;

/**
 * VideoView that plays one video from start to end and reports the outcome: playVedioEnd when it
 * finishes, skipPlayVedio when it cannot be played (so the caller goes on without it).
 */
public class BaseVideoView extends VideoView {

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts playing the video at uriPath (for example an android.resource:// address).
     */
    public void statTime(String uriPath, final PlayVedioInf playVedioInf) {
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playVedioInf.playVedioEnd();
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Handled here, so no system error dialog is shown.
                playVedioInf.skipPlayVedio();
                return true;
            }
        });
        setVideoURI(Uri.parse(uriPath));
        start();
    }
}

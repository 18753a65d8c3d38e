package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldario.epaper.MipmapRes;

/**
 * Base of the reading views. It drives the screen's play button (playView) through the steps
 * of a reading: the play animation while audio plays, the microphone while recording, the play
 * image when idle.
 */
public class BaseFrameLayout extends FrameLayout {
    ImageView playView;
    private long animationDelay;

    public BaseFrameLayout(Context context) {
        super(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The play button this view drives; the play animation starts animationDelay ms after the
     * audio does.
     */
    public void initPlayView(ImageView playView, long animationDelay) {
        this.playView = playView;
        this.animationDelay = animationDelay;
    }

    public ImageView getStateImg() {
        return playView;
    }

    /** Audio started: the play button animates. */
    public void onWordPlayStarted() {
        if (playView != null) {
            postDelayed(new AnimationStarter(this), animationDelay);
        }
    }

    /** Recording runs: the play button shows the microphone. */
    public void showRecording() {
        if (playView != null) {
            stopAnimation();
            playView.setVisibility(VISIBLE);
            playView.setImageResource(MipmapRes.state_img_record);
        }
    }

    /** The user's recording plays back (animating) or has ended. */
    public void setPlayingRecord(boolean playing) {
        if (playing) {
            onWordPlayStarted();
        } else {
            resetRecordState();
        }
    }

    /** Back to idle: the play image, enabled. */
    public void resetRecordState() {
        if (playView != null) {
            stopAnimation();
            playView.setImageResource(MipmapRes.state_img_play);
            playView.setEnabled(true);
        }
    }

    private void stopAnimation() {
        Drawable d = playView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
    }
}

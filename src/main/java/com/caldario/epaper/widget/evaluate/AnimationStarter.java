/*
 * When run, this shows the layout's playView, disables it and loads the play_animation resource
 * into it, then starts that drawable. Disabling the view means taps do not reach its click
 * listener while the animation runs.
 */
package com.caldario.epaper.widget.evaluate;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.caldario.epaper.DrawableIds;

class AnimationStarter implements Runnable {
    final BaseFrameLayout layout;

    AnimationStarter(BaseFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.playView.setEnabled(false);
        this.layout.playView.setVisibility(View.VISIBLE);
        this.layout.playView.setImageResource(DrawableIds.play_animation);
        Drawable d = this.layout.playView.getDrawable();
        if (d != null) {
            // The animation only starts when the resource is an animation-list. Any other drawable
            // type stays on screen as a static image.
            if (d instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) d;
                animationDrawable.start();
            }
        }
    }
}

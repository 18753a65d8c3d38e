/*
 * Listens to an animation and can hide its view when the animation ends; start and repeat events
 * are ignored.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener
{
    private View view;
    
    private boolean hideOnEnd;
    
    public HideViewAnimationListener(View view, boolean hideOnEnd)
    {
        super();
        this.view = view;
        this.hideOnEnd = hideOnEnd;
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // With hideOnEnd false nothing happens, so the view stays visible. Otherwise the finished
        // animation is cleared before the view becomes GONE.
        if (hideOnEnd)
        {
            this.view.clearAnimation();
            this.view.setVisibility(View.GONE);
        }
    }
}

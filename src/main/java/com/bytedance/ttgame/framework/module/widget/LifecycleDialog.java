/*
 * A Dialog that follows the lifecycle of its hosting AppCompatActivity and plays a scale-and-fade
 * animation on a chosen content view when it shows and hides. The constructors register it as a
 * lifecycle observer only when the context is an AppCompatActivity. Otherwise activity stays null,
 * and showDialog and dismissLifecycleDialog do nothing. The animated view must be set with
 * setContextViewForAnimation before showing. Without it, there is no enter animation and dismissal
 * is immediate. Each close path in this class clears the static sDialog field.
 */
package com.bytedance.ttgame.framework.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Dialog生命周期控制
 */
public class LifecycleDialog extends Dialog implements LifecycleObserver {
    private AppCompatActivity activity;
    /**
     * Set only when ON_DESTROY fires and never reset, so a dialog whose host has died can never be
     * shown again through showDialog.
     */
    private boolean destroyed;
    protected View contentView = null;
    /**
     * Length in milliseconds of both the enter and exit animation sets, fixed at 100.
     */
    private int duration = 100;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        // The window closes here at once: dismissLifecycleDialog skips a finishing host, and its
        // exit animation would end after the host's window is gone.
        if (isShowing()) {
            dismiss();
            sDialog = null;
        }
        destroyed = true;
    }

    public LifecycleDialog(@NonNull Context context) {
        super(context);
        // Any context that is not an AppCompatActivity leaves activity null and registers no
        // observer.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
            activity.getLifecycle().addObserver(this);
        }
    }

    public LifecycleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
            activity.getLifecycle().addObserver(this);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void showDialog() {
        // Shows only while the host is alive and the dialog is not already showing, so repeated
        // calls do not restart the enter animation. The animation is started before show(), so it
        // plays as the window attaches.
        if (activity != null && !activity.isFinishing() && !destroyed && !isShowing()) {
            if (getContentViewForAnimation() != null) {
                getContentViewForAnimation().startAnimation(getEnterAnimation());
            }
            show();
        }
    }

    public void dismissLifecycleDialog() {
        if (activity != null && !activity.isFinishing() && !destroyed && isShowing()) {
            if (getContentViewForAnimation() != null) {
                // With a content view, closing is deferred: the exit animation's end listener
                // performs the real dismiss after 100 ms.
                getContentViewForAnimation().startAnimation(getExitAnimation());
            } else {
                dismiss();
                sDialog = null;
            }
        }
    }

    public Animation getEnterAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        //透明度动画效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        //缩放动画效果及中心点设置
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        Interpolator interpolator = PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f);
        scaleAnimation.setInterpolator(interpolator);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Setting the duration on the set applies the same 100 ms to both the scale and the fade.
        animationSet.setDuration(duration);

        return animationSet;
    }

    public Animation getExitAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        //透明度动画效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        //缩放动画效果及中心点设置
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.0f,1.0f,0.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        Interpolator interpolator = PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f);
        scaleAnimation.setInterpolator(interpolator);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        // Keeps the view at scale 0 and alpha 0 after the animation ends. This stops it from
        // popping back to full size before the posted dismiss runs.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getContentViewForAnimation() != null) {
                    // The dismiss is posted rather than run inside onAnimationEnd, so the window
                    // is removed after the current animation callback returns.
                    getContentViewForAnimation().post(new Runnable() {
                        @Override
                        public void run() {
                            // Calls Dialog's own dismiss directly, so any override of dismiss in a
                            // subclass is bypassed here.
                            LifecycleDialog.super.dismiss();
                            sDialog = null;
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animationSet;
    }

    public View getContentViewForAnimation() {
        return contentView;
    }

    /**
     * Stores the view that both showDialog and dismissLifecycleDialog animate. A null value turns
     * the animations off.
     */
    public void setContextViewForAnimation(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Shared across all instances. The close paths in this class set it to null, but nothing here
     * assigns it a dialog.
     */
    public static LifecycleDialog sDialog;
}

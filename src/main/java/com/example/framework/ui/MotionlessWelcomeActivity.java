/*
 * Shows the welcome layout with a progress bar that an animator fills from 0 to 100 over two
 * seconds, starting the first time the window gains focus and pausing and resuming as focus is
 * lost and regained. From onCreate until stopWork runs, GuardActivity.suppressed stays true.
 * stopWork clears it, removes the UiTask posted 200 ms after creation and cancels the animator.
 * goToWelcomeLogo runs at most once, guarded by navigated. It resets GuardActivity state, stops
 * that work and replaces the whole task with WelcomeLogoActivity.
 */
package com.example.framework.ui;

import app.anim.AnimatorEventListener;

import app.browser.UiTask;

import app.welcome.GuardActivity;
import app.welcome.ProgressUpdateListener;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;

import com.bcdjj.djllq.R;

public class MotionlessWelcomeActivity extends GuardActivity {

    public Handler handler;
    public UiTask welcomeTask;
    public ValueAnimator progressAnimator;
    public ProgressBar progressBar;
    /**
     * Set only in goToWelcomeLogo; once true it blocks a second navigation and any later start of
     * the progress animation.
     */
    public boolean navigated = false;
    public boolean animationStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else in onCreate; stopWork resets it, and stopWork runs from both
        // onDestroy and goToWelcomeLogo.
        GuardActivity.suppressed = true;
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_welcome);
        progressBar = findViewById(R.id.update_progress);
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(0);
        }
        handler = new Handler(Looper.getMainLooper());
        // The task is kept in a field because stopWork must remove this same instance from the
        // same handler.
        welcomeTask = new UiTask(3, this);
        handler.postDelayed(welcomeTask, 200);
    }

    @Override
    public final void onDestroy() {
        stopWork();
        super.onDestroy();
    }

    @Override
    public final boolean isEligibleForLaunch() {
        return false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.pause();
            }
            return;
        }
        // A paused animator continues from where focus was lost. For example, if focus drops at
        // 1200 ms of 2000, it resumes with 800 ms left instead of restarting from 0.
        if (progressAnimator != null && progressAnimator.isPaused()) {
            progressAnimator.resume();
            return;
        }
        // The progress animation is started only once, on the first time the window gains focus
        if (!navigated && hasFocus && !animationStarted) {
            animationStarted = true;
            if (!navigated && (progressAnimator == null || !progressAnimator.isRunning())) {
                // The 0 to 100 range matches the bar maximum set in onCreate.
                progressAnimator = ValueAnimator.ofInt(0, 100);
                progressAnimator.setDuration(2000);
                progressAnimator.addUpdateListener(new ProgressUpdateListener(0, this));
                progressAnimator.addListener(new AnimatorEventListener(1, this));
                progressAnimator.start();
            }
        }
    }

    public final void stopWork() {
        if (handler != null) {
            handler.removeCallbacks(welcomeTask);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        GuardActivity.suppressed = false;
    }

    public final void goToWelcomeLogo() {
        if (navigated) return;
        // Set before stopWork and startActivity, so a re-entrant call returns at the guard above.
        navigated = true;
        GuardActivity.resetState();
        stopWork();
        Intent intent = new Intent(this, WelcomeLogoActivity.class);
        // NEW_TASK with CLEAR_TASK makes the logo screen the root of a fresh task; finishAffinity
        // then finishes this activity and the others below it with the same affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public final void launchWelcomeIfIdle() {
    }
}

/*
 * Splash-screen countdown that logs the remaining milliseconds on each tick and opens
 * IntroductionMain when time runs out.
 */
package com.mivavo.all_video;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

class SplashCountDownTimer extends CountDownTimer {
    final SplashScreenActivity activity;

    SplashCountDownTimer(SplashScreenActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Activity activity1 = activity;
        activity1.startActivity(new Intent(activity1, IntroductionMain.class));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Called about every countDownInterval milliseconds with the time left, and logged at
        // error level under the tag counting_splash.
        Log.e("counting_splash", "" + millisUntilFinished);
    }
}

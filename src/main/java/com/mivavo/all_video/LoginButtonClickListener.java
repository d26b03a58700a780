package com.mivavo.all_video;

import android.content.Intent;
import android.view.View;

/**
 * The introduction's button: opens the main screen, or brings back the one that opened the guide.
 */
class LoginButtonClickListener implements View.OnClickListener {
    final IntroductionMain activity;

    LoginButtonClickListener(IntroductionMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.finish();
    }
}

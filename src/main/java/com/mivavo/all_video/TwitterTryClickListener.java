package com.mivavo.all_video;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The Twitter suggestion's "try it": opens the developer's apps in the store.
 */
class TwitterTryClickListener implements DialogInterface.OnClickListener {

    /**
    *
    * Task that created this listener; the click works on the dialog's own context.
    */

    final MainActivity.PageSourceTask owner;

    TwitterTryClickListener(MainActivity.PageSourceTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context context = ((Dialog) dialogInterface).getContext();
        String query = "pub:" + context.getString(R.string.dev_acc);
        dialogInterface.dismiss();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + query)));
        }
    }
}

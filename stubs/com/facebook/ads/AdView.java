// Stand-in for the Audience Network ad SDK (not served by Maven Central): a placeholder banner box.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.height * density)));
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
    }

    public void loadAd() {
        setText("Ad");
    }
}

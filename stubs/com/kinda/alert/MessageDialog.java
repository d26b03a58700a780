// Stand-in for the alert dialog library (not served by Maven Central): shows its message as a Toast.
package com.kinda.alert;

import android.content.Context;
import android.widget.Toast;

public class MessageDialog {
    private final Context context;
    private String title = "";
    private String content;

    public MessageDialog(Context context, int type) { // type: 1 error, 2 success
        this.context = context;
    }

    public MessageDialog setTitleText(String text) {
        this.title = text;
        return this;
    }

    public MessageDialog setContentText(String text) {
        this.content = text;
        return this;
    }

    public void show() {
        String text = content == null ? title : title + "\n" + content;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}

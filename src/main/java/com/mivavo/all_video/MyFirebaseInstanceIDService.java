/*
 * Service that fetches the new Firebase instance ID token whenever it is refreshed and writes it
 * to the debug log. The token goes nowhere else in the shown code.
 */
package com.mivavo.all_video;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String logTag = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The full token appears in the debug log output.
        Log.d(logTag, "Refreshed token: " + refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
    }
}

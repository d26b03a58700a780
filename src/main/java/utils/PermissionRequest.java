package utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs an action that needs permissions: at once when they are granted, else after the user
 * grants them at the prompt asked with requestCode.
 */
public class PermissionRequest {
    private final String[] permissions;
    private final Runnable action;
    private final int requestCode;

    public PermissionRequest(String[] permissions, Runnable action, int requestCode) {
        this.permissions = permissions;
        this.action = action;
        this.requestCode = requestCode;
    }

    public void request(Activity activity) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        action.run();
    }

    public void onGranted(Activity activity) {
        action.run();
    }

    public void onDenied(Activity activity) {
        Toast.makeText(activity, "Permission denied: the app can't use your storage.", Toast.LENGTH_LONG).show();
    }
}

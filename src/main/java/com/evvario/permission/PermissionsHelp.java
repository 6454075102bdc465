package com.evvario.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for permissions and reports the outcome itself: a headless fragment added to
 * the activity makes the request and receives the result, so the activity need not forward
 * onRequestPermissionsResult. All granted gives requestPermissionsSuccess; otherwise the denied
 * ones go to denyNotRemindPermission when the user chose "don't ask again" for any of them, else
 * to denyPermission.
 */
public class PermissionsHelp {
    private static final String FRAGMENT_TAG = "com.evvario.permission.PermissionsHelp";

    public void requestPermission(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            callback.requestPermissionsSuccess();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putStringArray(RequestFragment.ARG_PERMISSIONS, permissions);
        args.putInt(RequestFragment.ARG_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Makes one request when created and removes itself when the answer has been passed on.
     */
    public static class RequestFragment extends Fragment {
        static final String ARG_PERMISSIONS = "permissions";
        static final String ARG_REQUEST_CODE = "requestCode";

        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across configuration changes, so the callback is still there for the answer.
            setRetainInstance(true);
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray(ARG_PERMISSIONS), getArguments().getInt(ARG_REQUEST_CODE));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != getArguments().getInt(ARG_REQUEST_CODE)) {
                return;
            }
            List<String> denied = new ArrayList<>();
            boolean notRemind = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        notRemind = true;
                    }
                }
            }
            // An empty answer means the request was interrupted: nothing was granted.
            if (permissions.length == 0) {
                for (String permission : getArguments().getStringArray(ARG_PERMISSIONS)) {
                    denied.add(permission);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            String[] deniedArray = denied.toArray(new String[denied.size()]);
            if (denied.isEmpty()) {
                callback.requestPermissionsSuccess();
            } else if (notRemind) {
                callback.denyNotRemindPermission(deniedArray);
            } else {
                callback.denyPermission(deniedArray);
            }
        }
    }
}

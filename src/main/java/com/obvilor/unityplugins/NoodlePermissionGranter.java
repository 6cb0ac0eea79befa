/*
 * Lets a Unity game ask Android for a runtime permission and sends the outcome back to Unity as a
 * string message. grantPermission turns an integer code into a permission name and replies at once
 * if the permission is already held. Otherwise it adds a PermissionRequestFragment, which asks for
 * the permission in onCreate, reports the answer in onRequestPermissionsResult, then removes
 * itself. Any exception, including an unknown code, is answered with PERMISSION_DENIED.
 */
package com.obvilor.unityplugins;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NoodlePermissionGranter {
    /**
     * Every result message goes to the Unity object and method with these names.
     */
    private static final String UNITY_CALLBACK_GAMEOBJECT_NAME = "NoodlePermissionGranter";
    private static final String UNITY_CALLBACK_METHOD_NAME = "permissionRequestCallbackInternal";

    private static final String PERMISSION_GRANTED = "PERMISSION_GRANTED";
    private static final String PERMISSION_DENIED = "PERMISSION_DENIED";

    public static void grantPermission(Activity activity, int permissionEnum) {
        Log.i("NoodlePermissionGranter", "grantPermission " + permissionEnum);

        try {
            String permissionString = getPermissionStringFromEnumInt(permissionEnum);

            // If the permission is already held, no fragment is made and Unity gets
            // PERMISSION_GRANTED in the same call.
            if (activity.checkCallingOrSelfPermission(permissionString) == PackageManager.PERMISSION_GRANTED) {
                Log.i("NoodlePermissionGranter", "already granted");
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
            } else {
                final FragmentManager fragmentManager = activity.getFragmentManager();
                PermissionRequestFragment fragment = new PermissionRequestFragment(permissionEnum, permissionString, fragmentManager);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Container id 0 adds the fragment without placing it in any view, so only its
                // lifecycle callbacks run the request.
                transaction.add(0, fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            // Unknown codes throw from getPermissionStringFromEnumInt and land here, so Unity
            // still gets a reply.
            Log.w("[NoodlePermissionGranter]", String.format("Unable to request permission: %s", e.getMessage()));
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
        }
    }

    /**
     * Only code 0 is mapped, to WRITE_EXTERNAL_STORAGE; a code of 1 logs an error and throws with
     * the message "Error. Unknown permissionEnum 1".
     */
    public static String getPermissionStringFromEnumInt(int permissionEnum) throws Exception {
        switch (permissionEnum) {
            case 0:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                Log.e("NoodlePermissionGranter", "Error. Unknown permissionEnum " + permissionEnum);
                throw new Exception(String.format("Error. Unknown permissionEnum %d", permissionEnum));
        }
    }

    public static class PermissionRequestFragment extends Fragment {
        private final int permissionEnum;
        private final String permissionString;
        private final FragmentManager fragmentManager;

        public PermissionRequestFragment(int permissionEnum, String permissionString, FragmentManager fragmentManager) {
            this.permissionEnum = permissionEnum;
            this.permissionString = permissionString;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.i("NoodlePermissionGranter", "requesting " + permissionString);
            // The permission code also serves as the request code for this request.
            requestPermissions(new String[] {permissionString}, permissionEnum);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Only the first result is read because exactly one permission was requested in
            // onCreate.
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.i("NoodlePermissionGranter", "permission result " + granted);
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, granted ? PERMISSION_GRANTED : PERMISSION_DENIED);
            // Removes the fragment through the manager given at construction once the answer has
            // been sent.
            fragmentManager.beginTransaction().remove(this).commit();
        }
    }
}

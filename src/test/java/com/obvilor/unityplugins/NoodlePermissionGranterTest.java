/*
 * Tests NoodlePermissionGranter.grantPermission under Robolectric. Each test calls it with a
 * permission enum, answers any dialog it starts through answerDialog, and then checks that exactly
 * one callback reached UnityPlayer.messages and that the activity has no fragments left. The tests
 * expect enum 0 to mean WRITE_EXTERNAL_STORAGE and enum 7 to be unknown.
 */
package com.obvilor.unityplugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class NoodlePermissionGranterTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Activity activity;

    /** Answers the plug-in's permission dialog, if any, as the user would; returns what it asked for. */
    static String[] answerDialog(Activity activity, boolean grant) {
        // Runs work the plug-in posted to the main thread, so that any request it started can be
        // found.
        shadowOf(activity.getMainLooper()).idle();
        IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // No request was started, as when the permission is already held or the enum is unknown.
        if (dialog == null) {
            return null;
        }
        String[] names = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (grant) {
            // Makes the app's permission state match the answer that the result reports.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // Only one result code is sent, which fits a request for a single permission.
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Returns the result to the activity as the system dialog would, matched to the request
        // intent.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, result);
        // Runs the callback and the cleanup that the result triggers before the asserts look at
        // them.
        shadowOf(activity.getMainLooper()).idle();
        return names;
    }

    private void assertUnityHears(String answer) {
        // List.of with exact equality proves that the plug-in sent one message, not at least one.
        assertEquals(List.of("NoodlePermissionGranter.permissionRequestCallbackInternal(" + answer + ")"), UnityPlayer.messages);
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
    }

    @Before
    public void setUp() {
        // The message list is static and outlives each test, so it must be emptied first.
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void heldPermissionIsGrantedAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        NoodlePermissionGranter.grantPermission(activity, 0);
        // Null here shows that no dialog was shown.
        assertNull(answerDialog(activity, true));
        assertUnityHears("PERMISSION_GRANTED");
    }

    @Test
    public void unknownEnumIsDenied() {
        NoodlePermissionGranter.grantPermission(activity, 7);
        // The grant answer has no effect here, because no dialog is started.
        assertNull(answerDialog(activity, true));
        assertUnityHears("PERMISSION_DENIED");
    }

    @Test
    public void userGrants() {
        NoodlePermissionGranter.grantPermission(activity, 0);
        assertArrayEquals(STORAGE, answerDialog(activity, true));
        assertUnityHears("PERMISSION_GRANTED");
    }

    @Test
    public void userDenies() {
        NoodlePermissionGranter.grantPermission(activity, 0);
        answerDialog(activity, false);
        assertUnityHears("PERMISSION_DENIED");
    }
}

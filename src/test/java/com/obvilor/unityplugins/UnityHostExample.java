/*
 * Drives grantPermission once for each enum in the permissions property and answers every dialog
 * as the answer property says.
 */
package com.obvilor.unityplugins;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays Unity's part: mvn -q test -Dtest=UnityHostExample -Dpermissions=0,0,7 -Danswer=grant */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Any value but "deny" grants.
        boolean grant = !"deny".equals(System.getProperty("answer", "grant"));
        // "0,0,7" makes three calls, with spaces trimmed. A non-numeric entry throws
        // NumberFormatException.
        for (String permissionEnum : System.getProperty("permissions", "0").split(",")) {
            NoodlePermissionGranter.grantPermission(activity, Integer.parseInt(permissionEnum.trim()));
            NoodlePermissionGranterTest.answerDialog(activity, grant);
        }
    }
}

// Stand-in for Unity's UnityPlayer (Unity's classes.jar has it on a device): prints and keeps each message.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unity would call the named GameObject's method. This stub only prints and records the line.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "." + methodName + "(" + message + ")";
        System.out.println(line);
        messages.add(line);
    }
}

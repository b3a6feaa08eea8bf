/*
 * Stand-in for the TinkerPatch SDK's gray-release state (com.tinkerpatch.sdk, not served on Maven
 * Central): this device's gray number, which patch versions are new to it, and the patch it runs.
 * Nothing is patched in this build, so it runs no patch.
 */
package com.tinkerpatch.sdk.util;

import java.util.Random;

public class GrayController {
    private static final int GRAY_MAX = 10;
    private static GrayController instance;

    /** this device's number from 1 to GRAY_MAX; a patch going to gray value g reaches numbers up to g */
    private final int grayValue = new Random().nextInt(GRAY_MAX) + 1;
    /** the patch running and the app version it is for; none */
    private Integer patchVersion;
    private String patchAppVersion;

    public static synchronized GrayController getInstance() {
        if (instance == null) {
            instance = new GrayController();
        }
        return instance;
    }

    public int getGrayValue() {
        return grayValue;
    }

    public Integer getPatchVersion() {
        return patchVersion;
    }

    /** Whether newVersion is newer than the patch this device runs for appVersion. */
    public boolean isNewerPatch(Integer newVersion, String appVersion) {
        return patchVersion == null || !appVersion.equals(patchAppVersion) || newVersion > patchVersion;
    }

    /** Whether a patch going to the given gray value (null: all devices) reaches this device. */
    public boolean isInGray(Integer gray) {
        return gray == null || grayValue <= gray;
    }
}

package com.jalverix.quarolor.im.model;

/**
 * Runs a 7-Zip command line ("7z x archive -opath ...") in the bundled p7zip library and returns
 * its exit code: 0 done, 2 the archive is encrypted, other values a failure.
 */
public class ZipUtils {

    /** Exit code when the library is not present in this build. */
    public static final int EXIT_NO_LIBRARY = 1;

    public static final boolean LOADED;

    static {
        boolean loaded;
        try {
            System.loadLibrary("p7zip");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        LOADED = loaded;
    }

    public static native int executeCommand(String command);

    public static int excuteCommand(String command) {
        return LOADED ? executeCommand(command) : EXIT_NO_LIBRARY;
    }
}

package app.flag;

import java.util.HashMap;
import java.util.Map;

/**
 * Feature flags of the signed-in session, held while the session lasts; release drops them on
 * logout so the next user starts clean.
 */
public class FlagManager {
    public static FlagManager instance;
    public final Map<String, Boolean> flags = new HashMap<>();

    public static FlagManager getInstance() {
        return instance;
    }

    public void release() {
        flags.clear();
        instance = null;
    }
}

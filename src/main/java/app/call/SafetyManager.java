package app.call;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat safety settings the server sent: the areas (by name, comma separated) where content is
 * blocked, and whether sensitive words are checked in them ("1" on).
 */
public class SafetyManager {
    private static final SafetyManager INSTANCE = new SafetyManager();

    private List<String> blockNames = Collections.emptyList();
    private boolean blockSensitive;

    public static SafetyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updatePatterns(String names, String sensitive) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(names)) {
            for (String name : names.split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    list.add(name.trim());
                }
            }
        }
        blockNames = list;
        blockSensitive = "1".equals(sensitive);
    }

    public synchronized void reset() {
        blockNames = Collections.emptyList();
        blockSensitive = false;
    }

    public synchronized List<String> getBlockNames() {
        return blockNames;
    }

    public synchronized boolean isBlockSensitive() {
        return blockSensitive;
    }
}

/*
 * Holds a shared static list of packet items; clearCache empties it and sets it to null, so users
 * must recreate it.
 */
package telemetry.cell;

import java.util.ArrayList;

import telemetry.cell.common.CacheMarker;
import telemetry.cell.message.PacketItem;

public final class PacketCache implements CacheMarker {
    public static ArrayList<PacketItem> cache = null;

    public static void clearCache() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }

    }
}

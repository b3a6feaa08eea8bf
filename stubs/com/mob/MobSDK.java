/*
 * Stand-in for Mob's MobSDK (com.mob, served only from Mob's own repository). Sharing goes to
 * outside apps and hosts; here init only remembers the context.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}

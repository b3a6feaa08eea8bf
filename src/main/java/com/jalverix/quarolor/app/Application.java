/*
 * Boots the app through Tinker's TinkerLoader, passing flags 15, MyApplication as the delegate,
 * and a false load-verify flag.
 */
package com.jalverix.quarolor.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class Application extends TinkerApplication {
    public Application() {
        super(15,
                "com.jalverix.quarolor.app.MyApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}

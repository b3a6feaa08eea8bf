/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq, not served on Maven Central): its name.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}

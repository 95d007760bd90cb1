// Plain stand-in for the YouTu vision engine's common library (com.tencent.ytcommon): only the member the SDK screens call.
package com.tencent.ytcommon.util;

public class YTCommonInterface {

    /** The licence's end time. The app loads no licence file, so there is none: 0. */
    public static long getEndTime() {
        return 0;
    }
}

// Stand-in for com.scwang.smartrefresh.layout (obfuscated refresh and load-more listener).
package com.scwang.smartrefresh.layout.OooO0O0;

import com.scwang.smartrefresh.layout.OooO00o.OooOOOO;

public interface OooO {

    /** The user pulled to refresh. */
    void OooO0oo(OooOOOO layout);

    /** The user pulled to load more. */
    void OooO0Oo(OooOOOO layout);
}

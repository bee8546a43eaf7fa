// Stand-in for com.scwang.smartrefresh.layout (obfuscated refresh layout interface): finishes a load-more or a refresh.
package com.scwang.smartrefresh.layout.OooO00o;

public interface OooOOOO {

    /** Finishes the running load-more. */
    void OooO00o();

    /** Finishes the running refresh. */
    void OooO0o();
}

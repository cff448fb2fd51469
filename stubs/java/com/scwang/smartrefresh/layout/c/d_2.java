package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (com.scwang.smartrefresh.layout.listener),
 * called by its obfuscated names c.d_2 and a_ (onRefresh).
 */
public interface d_2 {
    void a_(i refreshLayout);
}

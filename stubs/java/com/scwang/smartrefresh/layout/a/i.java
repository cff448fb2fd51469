package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api), called
 * by its obfuscated name a.i: the layout a refresh listener is told about.
 */
public interface i {
}

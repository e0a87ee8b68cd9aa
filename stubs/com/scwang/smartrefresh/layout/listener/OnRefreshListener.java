// Stand-in for SmartRefreshLayout 1.x OnRefreshListener; FNR is its (obfuscated) onRefresh.
package com.scwang.smartrefresh.layout.listener;

import unnamed.RefreshLayout;

public interface OnRefreshListener {
    void FNR(RefreshLayout refreshLayout);
}

/*
 * Contract for a list view that reports load results and exposes its load state and adapter
 * helper.
 */
package com.gallelia.ddy.ui.widget.inf;

import com.base.widget.adapter.IAdapterHelp;
import com.base.widget.inf.ILoadViewState;
import com.base.widget.inf.IloadViewResult;

public interface IRecyclerLoadView  extends  IloadViewResult{
    void firdata();
    ILoadViewState getIILoadViewState();
    IAdapterHelp getAdapter();
}

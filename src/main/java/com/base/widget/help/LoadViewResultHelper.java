package com.base.widget.help;

import com.base.widget.adapter.IAdapterHelp;
import com.base.widget.inf.ILoadState;
import com.base.widget.inf.ILoadViewState;
import com.base.widget.inf.IloadViewResult;

import java.util.List;

public class LoadViewResultHelper {

    /**
     * 用于加载更多
     */
    public static void loadIsEmpty(List data, int isLastPage, IAdapterHelp adapter, ILoadViewState viewResult, IloadViewResult loadState) {
        // A null list is handled the same way as an empty one.
        if (data != null && !data.isEmpty()) {
//            不为空
            loadState.onLoadSuccess();
            // Both listeners are told about success, the page-level state first and then the
            // list-level state.
            viewResult.onLoadSuccess();
            // Only the value 1 marks the last page; any other value leaves loading more possible.
            if (isLastPage == 1) {
                viewResult.onLoadComplete();
            }
        } else {
            // With no adapter, or an adapter with no items yet, the whole page shows the empty
            // state. Otherwise the list footer shows it, so rows already shown stay visible.
            if (adapter == null || adapter.getCount() == 0) {
                loadState.onLoadEmpty();
            } else {
                viewResult.onLoadEmpty();
            }
        }
    }

    /**
     * 用于加载更多时
     */
    public static void loadIsFailed(IAdapterHelp adapter, ILoadViewState viewResult, IloadViewResult loadState) {
        // A failure on the first page is shown on the whole page; a failure while loading more is
        // shown on the list footer only.
        if (adapter == null || adapter.getCount() == 0) {
            loadState.onLoadFailed();
        } else {
            viewResult.onLoadFailed();
        }
    }

    /**
     * 用于加载更多时
     */
    public static void loadIsFailed(IAdapterHelp adapter, ILoadViewState viewResult, ILoadState loadState) {
        // Same rule as the other overload, for listeners that implement ILoadState.
        if (adapter == null || adapter.getCount() == 0) {
            loadState.onLoadFailed();
        } else {
            viewResult.onLoadFailed();
        }
    }


}

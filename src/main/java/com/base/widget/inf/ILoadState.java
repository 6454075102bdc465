package com.base.widget.inf;

/**
 * Load states shown over a whole page (loading, content, empty, failed), as opposed to the list
 * footer's ILoadViewState.
 */
public interface ILoadState extends IloadViewResult {
}

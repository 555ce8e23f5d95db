/*
 * Stand-in for the pull-to-refresh library's loading-layout interface (see PullToRefreshBase): the
 * label that the loading rows show under the spinner.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}

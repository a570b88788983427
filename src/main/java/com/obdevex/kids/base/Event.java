/*
 * App-wide events posted on RxBus and EventBus.
 */
package com.obdevex.kids.base;

public enum Event {
    REFRESH_LIST,
    HOME_ACT_ClOS,
    WX_BIND_SUCCESS,
    WX_UPDATE_SUCCESS,
    PAY_ERROR,
    PAY_SUCCESS
}

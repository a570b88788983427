/*
 * The signed-in user's info from the watch server.
 */
package com.obdevex.kids.network.response;

import java.io.Serializable;

public class GetUserInfoResult implements Serializable {
    public int code;
    public String name;
}

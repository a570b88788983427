/*
 * A server answer that carries only its code: 0 is success.
 */
package com.obdevex.kids.network.response;

public class BasicResult {
    public int code;
}

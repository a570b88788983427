/*
 * A screen's model: the data side that a BaseActivity hands its view's events to.
 */
package com.obdevex.kids.base;

public interface Model {
}

/*
 * Base of the screens' models.
 */
package com.obdevex.kids.base;

public class SimpleModel implements Model {
}

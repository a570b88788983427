/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.welnonia.ad;

public class Placeholder {
}

/*
 * Stand-in for the ad SDK (not rebuilt): the dialog manager.
 */
package com.welnonia.ad;

public class DialogManager {
}

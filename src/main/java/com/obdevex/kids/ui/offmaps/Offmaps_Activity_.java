/*
 * The screen for the offline maps: its title and what it was handed.
 */
package com.obdevex.kids.ui.offmaps;

import com.obdevex.kids.base.PlainActivity;

public class Offmaps_Activity_ extends PlainActivity {
}

/*
 * The screen for the welfare page: its title and what it was handed.
 */
package com.obdevex.kids.ui.welfare;

import com.obdevex.kids.base.PlainActivity;

public class WelfareActivity_ extends PlainActivity {
}

/*
 * The screen for the user's personal info (handed the user info): its title and what it was handed.
 */
package com.obdevex.kids.ui.my_personalinfo;

import com.obdevex.kids.base.PlainActivity;

public class My_personalInfoActivity_ extends PlainActivity {
}

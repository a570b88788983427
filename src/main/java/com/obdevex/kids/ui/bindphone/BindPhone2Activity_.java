/*
 * The screen for the phone account bound to this user (handed its number): its title and what it was handed.
 */
package com.obdevex.kids.ui.bindphone;

import com.obdevex.kids.base.PlainActivity;

public class BindPhone2Activity_ extends PlainActivity {
}

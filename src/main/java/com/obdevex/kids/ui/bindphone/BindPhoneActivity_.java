/*
 * The screen for binding a phone account to the signed-in WeChat user: its title and what it was handed.
 */
package com.obdevex.kids.ui.bindphone;

import com.obdevex.kids.base.PlainActivity;

public class BindPhoneActivity_ extends PlainActivity {
}

/*
 * The screen for the official WeChat account: its title and what it was handed.
 */
package com.obdevex.kids.ui.wechat_offical_account;

import com.obdevex.kids.base.PlainActivity;

public class Wechat_offical_account_Activity_ extends PlainActivity {
}

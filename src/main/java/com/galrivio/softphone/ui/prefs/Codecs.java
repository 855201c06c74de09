/*
 * An empty Activity subclass with no behavior of its own.
 */
package com.galrivio.softphone.ui.prefs;

import android.app.Activity;

public class Codecs extends Activity {
}

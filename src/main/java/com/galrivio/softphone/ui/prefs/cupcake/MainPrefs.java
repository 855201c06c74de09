/*
 * An empty Activity subclass in this package with no members.
 */
package com.galrivio.softphone.ui.prefs.cupcake;

import android.app.Activity;

public class MainPrefs extends Activity {}

/*
 * An empty class marked with TargetApi 11 and no members.
 */
package com.galrivio.softphone.ui.prefs.hc;

import android.annotation.TargetApi;

@TargetApi(11)
public class MainPrefs {}

/*
 * A plain class that extends nothing and declares no fields or methods.
 */
package com.galrivio.softphone.ui.prefs.cupcake;

public class PrefsLoaderActivity  {
}

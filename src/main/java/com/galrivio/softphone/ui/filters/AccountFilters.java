/*
 * Declares an Activity subclass with no members or overridden methods.
 */
package com.galrivio.softphone.ui.filters;

import android.app.Activity;

public class AccountFilters extends Activity{
}

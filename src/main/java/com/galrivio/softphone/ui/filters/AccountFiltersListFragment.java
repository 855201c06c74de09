/*
 * Declares a Fragment subclass with no members or overridden methods.
 */
package com.galrivio.softphone.ui.filters;

import android.app.Fragment;

public class AccountFiltersListFragment  extends  Fragment{
}

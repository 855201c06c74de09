/*
 * Declares a Fragment subclass with no members or overridden lifecycle methods.
 */
package com.galrivio.softphone.ui.incall;

import android.app.Fragment;

public class DtmfDialogFragment extends Fragment{

}

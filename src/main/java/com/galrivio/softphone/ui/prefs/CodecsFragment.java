/*
 * An empty Fragment subclass that adds no behavior or state.
 */
package com.galrivio.softphone.ui.prefs;

import android.app.Fragment;

public class CodecsFragment extends Fragment {
}

package com.galrivio.softphone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default TabHost shadow keeps its own list of tabs: it adds each indicator to the
 * TabHost instead of its TabWidget and never selects a tab in the widget, so FragmentTabHost (the
 * main screen's tab host) and its TabWidget do not work. These two shadows, which implement
 * nothing, put the framework's own TabHost and TabSpec back. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}

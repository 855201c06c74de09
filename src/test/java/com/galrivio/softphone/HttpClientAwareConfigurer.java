package com.galrivio.softphone;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * android-all ships stripped copies of a few org.apache.http classes, which break httpclient 4.5
 * inside the sandbox (IncompatibleClassChangeError on https). Not acquiring org.apache.http makes
 * the sandbox take them from the test class path, where httpclient comes before android-all.
 * Registered through META-INF/services/org.robolectric.config.AndroidConfigurer.
 */
public class HttpClientAwareConfigurer extends AndroidConfigurer {
    public HttpClientAwareConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}

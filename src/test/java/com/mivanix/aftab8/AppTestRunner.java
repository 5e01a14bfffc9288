/*
 * Extends RobolectricTestRunner and changes only the class loader configuration each test method
 * gets.
 */
package com.mivanix.aftab8;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The one runner of all tests: keeps the legacy Apache HTTP client (a served library, not part of
 * android-all) out of Robolectric's sandbox, so it runs as plain JVM code.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from Robolectric's own configuration for the method and only adds exclusions.
        // Every class under org.apache.http. and the SSLSocketFactory class then come from the
        // normal class loader and are not instrumented.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}

package com.galrivio.softphone.test;

import android.test.AndroidTestCase;

import com.galrivio.softphone.test.t9.T9SearchTest;
import com.galrivio.softphone.test.weather.GetWeatherTest;

import junit.framework.TestSuite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the first commit's own tests (JUnit 3 AndroidTestCases under src/main/java/.../test) with
 * the application context, so they run with the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstCommitTestsTest {

    private static void run(Class<? extends AndroidTestCase> tests) throws Throwable {
        TestSuite suite = new TestSuite(tests);
        for (int i = 0; i < suite.testCount(); i++) {
            AndroidTestCase test = (AndroidTestCase) suite.testAt(i);
            test.setContext(RuntimeEnvironment.getApplication());
            test.runBare();
        }
    }

    @Test
    public void t9Search() throws Throwable {
        run(T9SearchTest.class);
    }

    @Test
    public void weather() throws Throwable {
        run(GetWeatherTest.class);
    }
}

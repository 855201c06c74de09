package com.galrivio.softphone.test;

import static org.junit.Assert.assertNotNull;

import android.test.AndroidTestCase;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.entity.Weather;

import com.galrivio.softphone.test.t9.T9SearchTest;
import com.galrivio.softphone.test.weather.GetWeatherTest;

import java.lang.reflect.Field;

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

    /** Runs each test of the class; gives the last test object. */
    private static AndroidTestCase run(Class<? extends AndroidTestCase> tests) throws Throwable {
        TestSuite suite = new TestSuite(tests);
        AndroidTestCase test = null;
        for (int i = 0; i < suite.testCount(); i++) {
            test = (AndroidTestCase) suite.testAt(i);
            test.setContext(RuntimeEnvironment.getApplication());
            test.runBare();
        }
        return test;
    }

    @Test
    public void t9Search() throws Throwable {
        run(T9SearchTest.class);
    }

    @Test
    public void weather() throws Throwable {
        // testGetWeather only starts the request: its reply, parsed into the test's weather
        // field, is the server's weather for the number's place.
        AndroidTestCase test = run(GetWeatherTest.class);
        PendingRequests.awaitAll();
        Field field = GetWeatherTest.class.getDeclaredField("weather");
        field.setAccessible(true);
        Weather weather = (Weather) field.get(test);
        assertNotNull("no weather from GetWeatherByPhone", weather);
        assertNotNull(weather.getData().getDate());
        assertNotNull(weather.getData().getPm2_5().getQuality());
    }
}

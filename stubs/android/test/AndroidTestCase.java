package android.test;

import android.content.Context;

import junit.framework.TestCase;

/**
 * Stand-in for the Android test library's AndroidTestCase (android.test), which is not part of
 * the SDK's android.jar and whose served jar only throws "Stub!": a JUnit 3 TestCase that also
 * holds the Context the test runs with.
 */
public class AndroidTestCase extends TestCase
{
	protected Context mContext;

	public void setContext(Context context)
	{
		mContext = context;
	}

	public Context getContext()
	{
		return mContext;
	}
}

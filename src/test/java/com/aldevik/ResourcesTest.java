package com.aldevik;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void resourceTableIsLoaded() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("com.aldevik", c.getPackageName());
	}
}

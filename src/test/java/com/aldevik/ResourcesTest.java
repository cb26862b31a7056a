package com.aldevik;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** A label a layout gives is a word from the strings, never a view's id ("getyzm", "sure evaluate"). */
	@Test
	public void layoutLabelsAreNotViewIds() throws Exception {
		Pattern idWord = Pattern.compile("android:(text|hint)=\"([A-Za-z0-9][A-Za-z0-9 _]*)\"");
		List<String> found = new ArrayList<>();
		for (File layout : new File("src/main/res/layout").listFiles()) {
			Matcher m = idWord.matcher(new String(Files.readAllBytes(layout.toPath()), "UTF-8"));
			while (m.find())
				found.add(layout.getName() + ": " + m.group(2));
		}
		assertEquals(new ArrayList<String>(), found);
	}
}

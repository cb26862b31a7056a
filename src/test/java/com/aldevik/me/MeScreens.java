package com.aldevik.me;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.aldevik.AppTest;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the "me" tests share: the stand-in server, signed in as store01 the way the sign-in screen
 * keeps it, the codes the server prints for the user to type, and driving screens.
 */
abstract class MeScreens extends AppTest.Idling {

	@Before
	public void signIn() throws Exception {
		keepSignIn();
	}

	/** The newest code the server printed for key (a device's picture code, a phone's SMS code) after "after" characters of output. */
	String code(String kind, String key, int after) {
		String line = kind + " " + key + ": ";
		waitFor(() -> since(after).contains(line));
		Matcher m = Pattern.compile(Pattern.quote(line) + "(\\w+)").matcher(since(after));
		String code = null;
		while (m.find())
			code = m.group(1);
		return code;
	}

	/** How much the server has printed so far; codes printed later are read with code(…, printed()). */
	int printed() {
		return output().length();
	}

	private String since(int after) {
		return output().substring(after);
	}

	/** The texts of view "id" in the data rows of a list (headers and footers left out). */
	static List<String> texts(Activity root, int list, int id) {
		AdapterView<?> view = root.findViewById(list);
		List<String> texts = new ArrayList<>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++)
			if (view.getAdapter().getItem(i) != null)
				texts.add(text(view.getAdapter().getView(i, null, view), id));
		return texts;
	}

	/** The data row of a list whose view "id" shows text, once the list has it. */
	static View row(Activity root, int list, int id, String text) {
		AdapterView<?> view = root.findViewById(list);
		waitFor(() -> texts(root, list, id).contains(text));
		for (int i = 0;; i++)
			if (view.getAdapter().getItem(i) != null && text.equals(text(view.getAdapter().getView(i, null, view), id)))
				return view.getAdapter().getView(i, null, view);
	}

	static void click(View parent, int id) {
		press(parent.findViewById(id));
	}

	static void press(View view) {
		view.performClick();
		idle();
	}

	static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}
}

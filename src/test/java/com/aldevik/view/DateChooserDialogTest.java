package com.aldevik.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.CheckListFragment;
import com.aldevik.fragment.SignupTabFragment;
import com.aldevik.oldlists.OldScreens;

import java.time.LocalDate;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The date dialog of the older lists' date menus (its layout holds the picker its class casts to). */
public class DateChooserDialogTest extends OldScreens {

	@Test
	public void aDatePickedForTheCheckListsRangeFillsItsField() {
		SignupTabFragment signup = (SignupTabFragment) tab(main(), 2);
		click(signup.getView().findViewById(R.id.rightBtn));
		CheckListFragment checks = (CheckListFragment) signup.fragments.get(1);
		waitFor(() -> rows(checks.getView(), R.id.examination_listview) == 2);
		click(checks.getView().findViewById(R.id.ll_date));
		waitFor(() -> checks.mFragmentMenuDate != null && checks.mFragmentMenuDate.getView() != null);
		View menu = checks.mFragmentMenuDate.getView();
		click(menu.findViewById(R.id.tv_filter_starttime));
		DateChooserDialog dialog = (DateChooserDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_date_chooser_dialog_content).getVisibility());
		// it opens on today, whose year the year wheel shows
		assertEquals(LocalDate.now().getYear(), ((NumberPicker) dialog.findViewById(R.id.numberpicker_year)).getValue());
		dialog.init(2016, 5, 3);
		click(dialog.findViewById(R.id.btn_dialog_ok));
		assertEquals("2016-05-03", text(menu, R.id.tv_filter_starttime));
	}
}

package com.aldevik.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardTest {

	@Test
	public void acceptsValidNumbers() {
		assertTrue(IDCard.IDCardValidate("11010519491231002X"));
		assertTrue(IDCard.IDCardValidate("11010519491231002x"));
		assertTrue(IDCard.IDCardValidate("110105200002290013"));
	}

	@Test
	public void rejectsWrongCheckDigitDateOrLength() {
		assertFalse(IDCard.IDCardValidate("110105194912310021"));
		// 1999-02-29 does not exist, though the check digit fits.
		assertFalse(IDCard.IDCardValidate("110105199902290013"));
		assertFalse(IDCard.IDCardValidate("11010519491231002"));
		assertFalse(IDCard.IDCardValidate("11010519491231002X1"));
	}
}

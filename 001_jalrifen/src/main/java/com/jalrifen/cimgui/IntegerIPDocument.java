package com.jalrifen.cimgui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The document of an IP address octet field: it takes digits only, at most three. The range
 * 0-255 is checked by the dialog.
 */
public class IntegerIPDocument extends PlainDocument {
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null)
			return;
		// Input that is not all digits, or that would make the field longer than three, is
		// refused as a whole.
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < '0' || str.charAt(i) > '9')
				return;
		}
		if (getLength() + str.length() > 3)
			return;
		super.insertString(offs, str, a);
	}
}

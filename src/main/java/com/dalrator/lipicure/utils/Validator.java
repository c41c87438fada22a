/*
 * Checks user-entered text against per-field rules and reports the outcome as a boolean. The
 * EditText-based methods also show or clear an error on the field itself. Each check writes its
 * result into the shared isValid field and returns it. Most checks also store the accepted text in
 * valid_name, or null on rejection, so these fields reflect only the most recent call.
 */
package com.dalrator.lipicure.utils;

import android.widget.EditText;

public class Validator {

    /**
     * Holds the text accepted by the last EditText check, or null if that check failed; the search
     * query check leaves it unchanged.
     */
    String valid_name;
    Boolean isValid;

public boolean Is_Valid_SearchQuery(String text) throws NumberFormatException {
    // Length is measured after trimming, but the pattern is applied to the raw text, so "abc "
    // passes the length test yet fails the pattern because of the space.
    if(text.trim().length() >= 3){
        if(text.matches("[a-zA-Z0-9]+")) {
            isValid = true;
        } else {
            isValid = false;
        }
    } else {
        isValid = false;
    }

    return isValid;
}
    public boolean Is_Valid_Username(EditText editText, String fieldName) throws NumberFormatException {

        if (editText.getText() == null || editText.getText().toString().trim().equals("")) {
            editText.setError("Enter " + fieldName);
            valid_name = null;
            isValid = false;
        } else if (editText.getText().toString().trim().length() > 2) {
            // Only plain spaces are stripped before the letters-only match, so "Jo Ann" passes as
            // "JoAnn" while a tab or digit fails.
            if (editText.getText().toString().replaceAll(" ", "").matches("[a-zA-Z]+")) {
                editText.setError(null);
                // Stores the untrimmed original text, spaces included, not the stripped form used
                // for matching.
                valid_name = editText.getText().toString();
                isValid = true;
            } else {
                editText.setError("Enter valid " + fieldName);
                valid_name = null;
                isValid = false;
            }
        } else {
            editText.setError("Enter valid " + fieldName);
            valid_name = null;
            isValid = false;
        }
        return isValid;
    }

    public boolean Is_Valid_feedback(EditText editText, String fieldName) throws NumberFormatException {

        // Any text with at least one non-whitespace character is accepted here; no content rules
        // apply.
        if (editText.getText() == null || editText.getText().toString().trim().equals("")) {
            editText.setError("Enter " + fieldName);
            valid_name = null;
            isValid = false;
        } else {
            editText.setError(null);
            valid_name = editText.getText().toString();
            isValid = true;
        }
        return isValid;
    }

    public boolean Is_Valid_SmsCode(EditText editText, String fieldName) throws NumberFormatException {

        // Same acceptance rule as the feedback check: only blank input is rejected.
        if (editText.getText() == null || editText.getText().toString().trim().equals("")) {
            editText.setError("Enter " + fieldName);
            valid_name = null;
            isValid = false;
        } else {
            editText.setError(null);
            valid_name = editText.getText().toString();
            isValid = true;
        }
        return isValid;
    }

    public boolean Is_Valid_Mobile_number(int user, int maxLen, EditText editText) throws NumberFormatException {
        if (editText.getText() == null) {
            editText.setError("Enter Valid Mobile number");
            valid_name = null;
            isValid = false;
        } else if (editText.getText().toString().trim().equals("")) {
            editText.setError("Enter Valid Mobile number");
            valid_name = null;
            isValid = false;
        } else if (editText.getText().toString().length() > 0) {
            // Length is checked on the untrimmed text, so exactly 10 characters are required
            // before the pattern runs.
            if (editText.getText().toString().length() < 10) {
                editText.setError("Enter Valid Mobile number");
                valid_name = null;
                isValid = false;
            } else if (editText.getText().toString().length() > 10) {
                editText.setError("Enter Valid Mobile number");
                valid_name = null;
                isValid = false;
            } else {
                // Rejects 10-character input containing non-digits, for example "98765 4321".
                if (editText.getText().toString().matches("^[0-9]{10}$")) {
                    editText.setError(null);
                    isValid = true;
                    valid_name = editText.getText().toString();
                } else {
                    editText.setError("Enter Valid Mobile number");
                    valid_name = null;
                    isValid = false;
                }
            }
        } else {
            editText.setError("Enter Valid Mobile number");
            valid_name = null;
            isValid = false;
        }
        return isValid;
    }

}

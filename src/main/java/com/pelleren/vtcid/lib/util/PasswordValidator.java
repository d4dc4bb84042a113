/*
 * Checks only the password length, 6 to 18 characters inclusive. A failure is kept as a red HTML
 * font snippet for display.
 */
package com.pelleren.vtcid.lib.util;

public final class PasswordValidator {
	private String errorMessage = "";

	public final String getErrorMessage() {
		return errorMessage;
	}

	public final boolean validatePassword(String password) {
		String SPE_VALIDATE_COLOR = "#ff0000";
		final int MIN_PASS_LEN = 6;
		final int MAX_PASS_LEN = 18;

		boolean ok = true;
		int lengthPass = password.length();

		// The message is cleared on each call, so a password that passes leaves getErrorMessage
		// empty. A null password throws at length().
		errorMessage = "";
		if (lengthPass < MIN_PASS_LEN || lengthPass > MAX_PASS_LEN) {
			String message = "Mật khẩu của bạn phải dài từ " + MIN_PASS_LEN
					+ " đến " + MAX_PASS_LEN + " ký tự";
			errorMessage = String.format("<font color=\"%s\">%s</font>",
					SPE_VALIDATE_COLOR, message);

			ok = false;
		}

		return ok;
	}
}

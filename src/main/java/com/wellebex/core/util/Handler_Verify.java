package com.wellebex.core.util;

import java.util.List;
import java.util.regex.Pattern;

/** Checks on lists and inputs. */
public class Handler_Verify {
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	private Handler_Verify() {
	}

	/** True for a null or empty list. */
	public static boolean isListTNull(List<?> list) {
		return list == null || list.isEmpty();
	}

	/** True for a null or empty list. */
	public static boolean isListNull(List<?> list) {
		return isListTNull(list);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean vaildPhone(String phone) {
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}
}

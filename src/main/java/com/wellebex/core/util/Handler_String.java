package com.wellebex.core.util;

import java.math.BigDecimal;

/** Null-safe string helpers. */
public class Handler_String {
	private Handler_String() {
	}

	/** True for null, empty or whitespace only. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** True for null or empty. */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Equal texts, two nulls included. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** The number with exactly that many decimals, rounded half up: 12.5 with 2 gives "12.50". */
	public static String keepDecimal(double value, int decimals) {
		return new BigDecimal(Double.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}

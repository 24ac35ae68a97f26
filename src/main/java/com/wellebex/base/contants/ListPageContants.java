package com.wellebex.base.contants;

/** Paging of the server's lists. */
public class ListPageContants {
	/** items per page */
	public static final int PAGE_SIZE = 10;
}

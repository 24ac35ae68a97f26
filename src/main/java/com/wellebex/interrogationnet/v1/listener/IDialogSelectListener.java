package com.wellebex.interrogationnet.v1.listener;

/** A pick in a list dialog: the item's text and index. */
public interface IDialogSelectListener {
	void onItemSelect(String content, int position);
}

package com.wellebex.core.adapter;

/** Gives a new row holder for a list position. */
public interface ViewHolderCreator<T> {
	ViewHolderBase<T> createViewHolder(int position);
}

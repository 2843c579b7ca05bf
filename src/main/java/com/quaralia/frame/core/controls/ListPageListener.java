package com.quaralia.frame.core.controls;

/** A paged list screen that can be searched by keyword. */
public interface ListPageListener {
	void search(String keyword);
}

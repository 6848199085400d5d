/*
 * Raw ArrayList with a cursor; nextItem returns elements in order, starting at index 0.
 */
package com.velnenix.dr.objects;

import java.util.ArrayList;

public class MyArrayList extends ArrayList {

	private int currentItemIndex = 0;

	public Object nextItem() {
		return get(currentItemIndex++);
	}
}

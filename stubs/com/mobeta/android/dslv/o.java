/*
 * Stand-in for the drag-sort list's drop listener, which no registry serves under this obfuscated
 * name: a(from, to) is called when a row taken from position from is dropped at position to.
 */
package com.mobeta.android.dslv;

public interface o
{
	void a(int from, int to);
}

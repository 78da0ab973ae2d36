/*
 * Maps DNS names to message offsets using a fixed 17-bucket chained hash table; lookups of unknown
 * names return -1.
 */
package com.tuya.smart.common.light;

import org.xbill.DNS.Name;
import org.xbill.DNS.Options;

public class IntKeyTable
{
	public static class Entry
	{
		public Name key;
		public Entry next;
		public int value;
	}
	public boolean verbose = Options.check("verbosecompression");

	private final int MAX_OFFSET = 16383;
	public Entry [] buckets;
	
	public IntKeyTable() {
		buckets = new Entry [17];
	}
	
	public int get(Name key) {
		// Masking the sign bit keeps the index in 0..16; a hash of -1 becomes 2147483647, which
		// lands in bucket 8. Because put prepends, the last match in the chain is the earliest
		// stored offset.
		int index = (key.hashCode() & 0x7FFFFFFF) % 17;
		Entry e = buckets[index];
		int result = -1;
		while (e != null) {
			if (e.key.equals(key))
				result = e.value;
			e = e.next;
		}
		if (verbose) 
			System.err.println("Looking for " + key + ", found " + result);

		return result;
	}
	
	public void put(int pos, Name name) {
		// 16383 is the largest 14-bit value, the most a compression pointer can address.
		if (pos > MAX_OFFSET)
			return;
		int index = (name.hashCode() & 0x7FFFFFFF) % 17;
		Entry e = new Entry();
		e.key = name;
		e.value = pos;
		e.next = buckets[index];
		buckets[index] = e;
		if (verbose)
			System.err.println("Adding " + name + " at " + pos);
	}
}

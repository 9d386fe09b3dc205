/*
 * A FIFO of short-sample blocks shared across threads. push appends a block, and pop removes the
 * oldest block or returns null when the queue is empty. Each method holds the instance monitor,
 * and push, pop and clear also hold a private lock.
 */
package com.newland.audio;

import java.util.ArrayList;
import java.util.List;

public final class PcmQueue {

	private List items = new ArrayList();
	private Object lock = new Object();

	public synchronized void push(short[] input) {
		synchronized (lock) {
			items.add(input);
		}
	}

	public synchronized short[] pop() {
		short[] output = null;
		synchronized (lock) {
			if (!items.isEmpty()) {
				output = (short[]) items.remove(0);
			}
		}
		return output;
	}

	public synchronized void clear() {
		synchronized (lock) {
			items.clear();
		}
	}

	public synchronized int size() {
		return items != null ? items.size() : 0;
	}
}

package com.newland.audio.signal.source;

import com.newland.audio.PcmQueue;

/**
 * Source of PCM samples for the decoder: the worker puts recorded blocks in, in order, and the
 * decoder takes them out.
 */
public class AudioSource {

	private final PcmQueue blocks = new PcmQueue();

	public void put(short[] block) {
		blocks.push(block);
	}

	/**
	 * Returns the oldest block not yet taken, or null when none is waiting.
	 */
	public short[] take() {
		return blocks.pop();
	}
}

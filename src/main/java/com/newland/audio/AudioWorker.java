/*
 * Holds an AudioSource and a PcmQueue and runs a ProcessTask on a maximum-priority thread. start
 * resets finished and launches the thread only when not already running. stop clears running and
 * waits at most 30 ms for the thread.
 */
package com.newland.audio;

import com.newland.audio.signal.source.AudioSource;

public final class AudioWorker {

	static final Logger log = LoggerFactory.getLogger(AudioWorker.class);
	private Thread thread = null;
	boolean running = false;
	AudioSource source = null;
	PcmQueue buffer = null;
	boolean finished = false;

	public AudioWorker(AudioSource source1, PcmQueue buffer) {

		this.source = source1;
		this.buffer = buffer;
	}

	public void start() {
		if (running == false) {
			running = true;
			finished = false;
			thread = new Thread(new ProcessTask(this));
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		}
	}

	public void stop() {
		try {
			if (running) {
				running = false;
				thread.join(30);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package com.newland.audio;

/**
 * Runs the recorder's capture loop on the recorder thread.
 */
final class RecordTask implements Runnable {

	private final AudioRecorder recorder;

	RecordTask(AudioRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		recorder.recordLoop();
	}
}

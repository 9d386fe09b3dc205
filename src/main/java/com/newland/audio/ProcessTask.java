package com.newland.audio;

/**
 * The worker's processing loop: while the worker runs, PCM blocks are taken from its queue and
 * handed to its source. The queue never blocks, so an empty poll sleeps 5 ms. finished is set
 * when the loop ends.
 */
final class ProcessTask implements Runnable {

	private final AudioWorker worker;

	ProcessTask(AudioWorker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		try {
			while (worker.running) {
				short[] block = worker.buffer.pop();
				if (block != null) {
					worker.source.put(block);
				} else {
					Thread.sleep(5L);
				}
			}
		} catch (InterruptedException e) {
			AudioWorker.log.warn("ProcessTask interrupted");
		} finally {
			worker.finished = true;
		}
	}
}

/*
 * Wraps a stream so that reading it has a fixed wall-clock deadline. A shared timer marks the
 * stream expired and closes the wrapped input when the deadline passes, which unblocks a read that
 * is waiting. Each read checks the flag before and after delegating, so the caller gets a
 * SocketTimeoutException rather than a closed-stream error. Closing the stream early cancels the
 * pending timer task.
 */
package dev.selderex.update;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DeadlineInputStream extends FilterInputStream {
	/**
	 * One daemon thread serves every instance, so pending deadlines never keep the JVM alive.
	 */
	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "PYES Download Deadline");
		thread.setDaemon(true);
		return thread;
	});

	private volatile boolean expired;
	private final ScheduledFuture<?> deadline;

	public DeadlineInputStream(InputStream input, long millis) {
		super(input);
		deadline = TIMER.schedule(() -> {
			expired = true;
			try {
				input.close();
			} catch (IOException ignored) {
			}
		}, millis, TimeUnit.MILLISECONDS);
	}

	private void check() throws IOException {
		if (expired) throw new SocketTimeoutException("Update response took too long");
	}

	@Override
	public int read() throws IOException {
		check();
		int value = super.read();
		// The second check turns a read that returned only because the timer closed the input into
		// a timeout.
		check();
		return value;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		check();
		int read = in.read(buffer, offset, length);
		check();
		return read;
	}

	@Override
	public void close() throws IOException {
		deadline.cancel(false);
		in.close();
	}
}

package com.quaralia.frame.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task whose execute() runs off the main thread; its result, or null when execute throws, is
 * handed to refreshHandler on the main thread.
 */
public abstract class BaseTask {

	/** Receives the result of execute on the main thread. */
	public interface RefreshCallback {
		void refresh(Object result);
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public RefreshCallback refreshHandler;

	public abstract Object execute();

	public void start() {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				try {
					result = execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Object answer = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (refreshHandler != null)
							refreshHandler.refresh(answer);
					}
				});
			}
		});
	}
}

package com.quaralia.frame.core.task;

/**
 * A task that reports its result to a listener together with the request code it was started
 * with, so one listener can tell several tasks apart.
 */
public abstract class RefreshHost extends BaseTask {

	public interface RefreshListener {
		void refresh(int what, Object result);
	}

	public RefreshHost(final int what, final RefreshListener listener) {
		refreshHandler = new RefreshCallback() {
			@Override
			public void refresh(Object result) {
				if (listener != null)
					listener.refresh(what, result);
			}
		};
	}
}

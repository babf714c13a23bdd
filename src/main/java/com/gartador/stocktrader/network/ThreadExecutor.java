/*
 * Runs every submitted task on a brand-new thread, with no pooling, queueing or limit on
 * concurrent threads.
 */
package com.gartador.stocktrader.network;

import java.util.concurrent.Executor;

final class ThreadExecutor implements Executor {
	final HttpClientManager clientManager;

	ThreadExecutor(HttpClientManager manager) {
		clientManager = manager;
	}

    @Override
    public final void execute(Runnable r) {
        new Thread(r).start();
    }
}

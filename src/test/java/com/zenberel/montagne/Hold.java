package com.zenberel.montagne;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backoffice.BackOffice;

/**
 * Holds the back office's answers to one endpoint or file name until closed (10 s at most), then
 * answers as before: shows what a screen does while its request is still on its way.
 */
public final class Hold implements AutoCloseable {
	private final String name;
	private final BackOffice.Endpoint endpoint;
	private final CountDownLatch released = new CountDownLatch(1);

	public Hold(String name) {
		BackOffice.start();
		this.name = name;
		Map<String, BackOffice.Endpoint> all = ReflectionHelpers.getStaticField(BackOffice.class, "ENDPOINTS");
		endpoint = all.get(name);
		BackOffice.register(name, r -> {
			try {
				released.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return endpoint != null ? endpoint.answer(r)
					: ReflectionHelpers.callStaticMethod(BackOffice.class, "file", ClassParameter.from(String.class, r.path));
		});
	}

	@Override
	public void close() {
		if (endpoint != null) {
			BackOffice.register(name, endpoint);
		} else {
			ReflectionHelpers.<Map<String, BackOffice.Endpoint>>getStaticField(BackOffice.class, "ENDPOINTS").remove(name);
		}
		released.countDown();
	}
}

// Stand-in for the afinal library's HttpHandler: the running request of FinalHttp; stop() ends it without further callbacks.
package net.tsz.afinal.http;

public class HttpHandler {
	volatile boolean stopped;

	public void stop() {
		stopped = true;
	}

	public boolean isStop() {
		return stopped;
	}
}

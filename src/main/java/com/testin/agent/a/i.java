package com.testin.agent.a;

// on start: uploads the handled-exception records cached before
class i extends Thread {
	i(h agent) {
	}

	@Override
	public void run() {
		try {
			j.b(h.b);
		} catch (Exception e) {
			d.a(e);
		}
	}
}

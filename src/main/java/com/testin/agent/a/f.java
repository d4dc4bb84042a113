package com.testin.agent.a;

// builds the record of a handled exception and sends it, or caches it when the policy says so
class f extends e {
	f(d handler, int type, String message, String extra) {
		super(handler, type, message, extra);
	}

	@Override
	public void run() {
		d_3.f = true;
		try {
			com.testin.agent.b.a info = com.testin.agent.e.a.a(d_3.d_3, a_3, 11, "", b, c);
			if (com.testin.agent.e.d.b(d_3.d_3) == 0) {
				d_3.a(info);
			} else {
				com.testin.agent.e.a.a(d_3.d_3, info);
			}
		} finally {
			d_3.f = false;
		}
	}
}

package com.testin.agent.a;

class e extends Thread {
	final d d_3;
	final int a_3;
	final String b;
	final String c;

	e(d handler, int type,
			String message, String extra) {
		this.d_3 = handler;
		this.a_3 = type;
		this.b = message;
		this.c = extra;
	}

	@Override
	public void run() {
		com.testin.agent.b.a crashInfo = com.testin.agent.e.a.a(this.d_3.d_3, this.a_3, 10, "",
				this.b, this.c);
		switch (com.testin.agent.e.d.b(this.d_3.d_3)) {
		case 0:
			d_3.a(crashInfo);
			break;
		case 1:
			try {
				com.testin.agent.e.a.a(this.d_3.d_3,
						crashInfo);
			} catch (Exception ex) {
				d.a(ex);
			} finally {
				d_3.e = true;
			}
			break;
		}
		super.run();
	}
}

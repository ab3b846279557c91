package com.fentedex.scanntap;

/**
 * One stored scan: the decoded text and ZBar's symbol type number (64 = QR code).
 */
public class Contact {
	private final String name;
	private final int bartype;

	public Contact(String name, int bartype) {
		this.name = name;
		this.bartype = bartype;
	}

	public String getName() {
		return name;
	}

	public int getBartype() {
		return bartype;
	}
}

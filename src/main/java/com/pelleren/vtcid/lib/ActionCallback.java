package com.pelleren.vtcid.lib;

/**
 * Action of a header icon (see VTCidStyle.createMenuItem).
 */
public interface ActionCallback {
	void execute();
}

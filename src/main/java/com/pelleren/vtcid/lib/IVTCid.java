package com.pelleren.vtcid.lib;

/**
 * Listener of the VTC ID SDK: resultCode -1 (Activity.RESULT_OK) is success, 0 a failure.
 */
public interface IVTCid {
	void requestResult(int requestId, int resultCode, String message);
}

/*
 * Holds one shared Drawable, decoded from the embedded base64 string by
 * VtcidViewFactory.decodeBase64Drawable.
 */
package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a white rounded square
public final class FacebookIcon {

	/**
	 * Being static, it is decoded once when the class initializes, and every view that uses it
	 * gets this same Drawable instance.
	 */
	public static Drawable icon = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAABEklEQVR4Xu2bzQ3CMAyFmaNqV+ogVEzEGnSXijHKESHjRxvRWvyIG31+n+RLmkT+lCYne7f7gJk1HnuPk8fZ42L/B3JCbsgRuTbR4yu+qPI4elwXG28F5Izcq+j1Ep/YeozrPTYJHNrot8InHDxuYeGWgcshej6w6WSZZAtwWp+0TXeW4Td+B9yed9qmS87OscjWts3X+FfgWEO4i1+I6SDcx1FieggPcZSYAcLMr3NkhHAqJMyOhNmRMDsSZkfC7EiYHQmzI2F2JMyOhNmRMDsSZkfC7EiYHQmzI2F2JMxOSuF0RS3pypbSFaalKz3MVVyarnx4Fs5VID5L52kBKFimJo+CZWrjKVimRq0lRtiKdwfcWXoLVbHsfwAAAABJRU5ErkJggg==");
}

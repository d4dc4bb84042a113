/*
 * Holds one set of game settings read from the game-info reply: login and payment types and links,
 * social and analytics keys, tracking and channel credentials, a service id and a version.
 * GameInfoTask fills a fresh instance and hands it to VTCid, and PaymentDialog later reads the
 * payment link from the stored one. Setters replace values outright, with no checks.
 */
package com.pelleren.vtcid.lib.enhance;

public class EnhanceModel {
	private int loginType;
	private String loginLink;
	private String paymentType;
	private String paymentLink;
	private String linkEvent;
	private String facebookId;
	private String eventVcoin;
	private String eventPortal;
	private String keyGA;
	private String linkDownload;
	private String trackingId;
	private String channelKey;
	private String channelSecret;
	private String cpServiceId;
	private int version;

	/**
	 * Strings start empty, version at 0 and login type at 1, so a key missing from the reply keeps
	 * these defaults. linkEvent, eventVcoin and eventPortal are not set here and stay null until
	 * their setters run.
	 */
	public EnhanceModel() {
		trackingId ="";
		channelKey= "";
		channelSecret= "";
		facebookId ="";
		keyGA = "";
		linkDownload = "";
		version = 0;
		loginType = 1;
		paymentType = "";
		loginLink = "";
		paymentLink ="";
		cpServiceId = "";
	}

	public final void setVersion(final int version) {
		this.version = version;
	}
	
	public final void setLoginType(final int loginType) {
		this.loginType = loginType;
	}

	public final String getPaymentType() {
		return paymentType;
	}
	
	public final void setPaymentType(final String paymentType) {
		this.paymentType = paymentType;
	}
	public final void setLoginLink(final String loginLink) {
		this.loginLink = loginLink;
	}
	
	public final void setPaymentLink(final String paymentLink) {
		this.paymentLink = paymentLink;
	}
	public String getFacebookId() {
		return facebookId;
	}

	public String getEventVcoin() {
		return eventVcoin;
	}

	public final void setFacebookId(final String facebookId) {
		this.facebookId = facebookId;
	}
	
	public final void setLinkEvent(final String linkEvent) {
		this.linkEvent = linkEvent;
	}
	
	
	public final void setEventVcoin(final String eventVcoin) {
		this.eventVcoin = eventVcoin;
	}
	
	public final void setKeyGA(final String keyGA) {
		this.keyGA = keyGA;
	}

	public final void setLinkDownload(final String linkDownload) {
		this.linkDownload = linkDownload;
	}

	public final int getLoginType() {
		return loginType;
	}

	
	public final String getTrackingId() {
		return trackingId;
	}

	public final String getChannelKey() {
		return channelKey;
	}

	public final String getChannelSecret() {
		return channelSecret;
	}

	public final String getKeyGA() {
		return keyGA;
	}

	public String getLinkDownload() {
		return linkDownload;
	}

	public int getVersion() {
		return version;
	}

	public final void setTrackingId(final String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * GameInfoTask sets this together with the channel secret, from the two halves of one
	 * channel_key value.
	 */
	public final void setChannelKey(final String channelKey) {
		this.channelKey = channelKey;
	}

	public final void setChannelSecret(final String channelSecret) {
		this.channelSecret = channelSecret;
	}

	public final void setConversionKey(final String conversionKey) {
		// The value is not kept.
	}

	public final void setSenderId(final String senderId) {
		// The value is not kept.
	}
	
	public String getLinkEvent() {
		return linkEvent;
	}

	public String getEventPortal() {
		return eventPortal;
	}

	public final void setEventPortal(final String eventPortal) {
		this.eventPortal = eventPortal;
	}

	/**
	 * Returns null for every instance, because no field backs a logout link.
	 */
	public String getLogoutLink() {
		return null;
	}

	public String getLoginLink() {
		return loginLink;
	}

	/**
	 * PaymentDialog passes this value straight to its web view's loadUrl.
	 */
	public String getPaymentLink() {
		return paymentLink;
	}

	public final void setCpServiceId(final String cpServiceId) {
		this.cpServiceId = cpServiceId;
	}

	public String getCpServiceId() {
		return cpServiceId;
	}
}

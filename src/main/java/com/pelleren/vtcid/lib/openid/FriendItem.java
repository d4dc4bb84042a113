package com.pelleren.vtcid.lib.openid;

/**
 * Model for one cell of the friend grid. selected starts false. FriendsRequestCallback sets it to
 * true for every friend it loads.
 */
final public class FriendItem {
	// model cho list o layoutfriend
	private String name;
	private String pictureUrl;
	private String id;
	private boolean selected = false;

	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param pictureUrl
	 *            the pictureUrl to set
	 */
	public void setPictureUrl(final String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/**
	 * @return the pictureUrl
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public final void setId(final String id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public final String getId() {
		return id;
	}
}

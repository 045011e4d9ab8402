/*
 * Account with names and profile-picture url: the element type of IntentUser's preview sets and
 * the base of the search-result classes. It adds one field and extends the inherited equals and
 * hashCode, so set membership depends on id, both names and the picture url.
 */
package com.belravo.twitterscrapeapi.user;

/**
 * A Twitter account as previewed beside a tweet: its names and profile picture
 */
public class UserPreview extends UserInfo {

    /**
     * Picture url stored as the given String, with no validation.
     */
    protected final String profilePicture;

    /**
     * Creates a new instance
     *
     * @param id             id of the user
     * @param screenName     screen name of the user without the "@" prefix
     * @param displayName    display name of the user
     * @param profilePicture url of the profile picture of the user
     */
    public UserPreview(long id, String screenName, String displayName, String profilePicture) {
        super(id, screenName, displayName);

        this.profilePicture = profilePicture;
    }

    /**
     * Get url of the profile picture of the user
     *
     * @return url of the profile picture of the user
     */
    public final String getProfilePicture() {
        return profilePicture;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // UserInfo's equals already covers class, id, screen name and display name.
        if (!super.equals(obj)) return false;

        final UserPreview that = (UserPreview) obj;

        return profilePicture != null ? profilePicture.equals(that.profilePicture) : that.profilePicture == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folded in last, so a changed picture url alone changes the hash, and with it the bucket
        // the preview lands in within a hash set.
        result = 31 * result + (profilePicture != null ? profilePicture.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserPreview{" +
                "id=" + id +
                ", screenName='" + screenName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                '}';
    }
}

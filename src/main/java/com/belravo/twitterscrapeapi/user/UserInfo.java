/*
 * Account identified by id, screen name and display name, used for the poster of a searched image
 * and as the base of previews. It adds one field to IdAndScreenName and extends equals and
 * hashCode with that field after the superclass check.
 */
package com.belravo.twitterscrapeapi.user;

/**
 * A Twitter account with its display name, such as the poster of a searched image
 */
public class UserInfo extends IdAndScreenName {

    /**
     * Display name; null is allowed, nulls compare equal to each other, and a null is hashed as 0.
     */
    protected final String displayName;

    /**
     * Creates a new instance
     *
     * @param id          id of the user
     * @param screenName  screen name of the user without the "@" prefix
     * @param displayName display name of the user
     */
    public UserInfo(long id, String screenName, String displayName) {
        super(id, screenName);

        this.displayName = displayName;
    }

    /**
     * Get display name of the user
     *
     * @return display name of the user
     */
    public final String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // Delegates the class check and the id and screen-name compare to IdAndScreenName before
        // checking the display name.
        if (!super.equals(obj)) return false;

        final UserInfo that = (UserInfo) obj;

        return displayName != null ? displayName.equals(that.displayName) : that.displayName == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For a null display name, the result is 31 times the inherited hash.
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", screenName='" + screenName + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}

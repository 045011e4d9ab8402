/*
 * Account as listed in pc user search: the mobile search fields plus the bio text. It sits between
 * MobileSearchedUser and User, so User inherits status through it, and its equals and hashCode
 * form one link of the super chain.
 */
package com.belravo.twitterscrapeapi.user;

/**
 * A Twitter account found on the pc users search page, with its bio
 */
public class SearchedUser extends MobileSearchedUser {

    /**
     * Bio text; null is accepted, treated as equal to another null, and hashed as 0.
     */
    protected final String status;

    /**
     * Creates a new instance
     *
     * @param id             id of the user
     * @param screenName     screen name of the user without the "@" prefix
     * @param displayName    display name of the user
     * @param profilePicture url of the profile picture of the user
     * @param verified       whether the account is verified
     * @param status         bio of the user
     */
    public SearchedUser(
            long id, String screenName, String displayName, String profilePicture, boolean verified, String status
    ) {
        // Passes the five earlier values up unchanged; status is the only value this class adds.
        super(id, screenName, displayName, profilePicture, verified);

        this.status = status;
    }

    /**
     * Get bio of the user
     *
     * @return bio of the user
     */
    public final String getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        final SearchedUser that = (SearchedUser) obj;

        // Reached only when the classes match and every inherited field is equal, so this compare
        // alone decides the result.
        return status != null ? status.equals(that.status) : that.status == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchedUser{" +
                "id=" + id +
                ", screenName='" + screenName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", verified=" + verified +
                ", status='" + status + '\'' +
                '}';
    }
}

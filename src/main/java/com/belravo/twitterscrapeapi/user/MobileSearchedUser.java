/*
 * Account as listed in mobile user search: the preview fields plus a verified flag. It is the base
 * of SearchedUser and, through it, of User, so its equals and hashCode run inside theirs via
 * super.
 */
package com.belravo.twitterscrapeapi.user;

/**
 * A Twitter account found on the mobile users search page
 */
public class MobileSearchedUser extends UserPreview {

    /**
     * Inherited by every subclass down to User and read directly in their toString.
     */
    protected final boolean verified;

    /**
     * Creates a new instance
     *
     * @param id             id of the user
     * @param screenName     screen name of the user without the "@" prefix
     * @param displayName    display name of the user
     * @param profilePicture url of the profile picture of the user
     * @param verified       whether the account is verified
     */
    public MobileSearchedUser(long id, String screenName, String displayName, String profilePicture, boolean verified) {
        super(id, screenName, displayName, profilePicture);

        this.verified = verified;
    }

    /**
     * Get whether the account is verified
     *
     * @return whether the account is verified
     */
    public final boolean isVerified() {
        return verified;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // super.equals covers id, screen name, display name and profile picture, each level with
        // its own exact-class check.
        if (!super.equals(obj)) return false;

        final MobileSearchedUser that = (MobileSearchedUser) obj;

        return verified == that.verified;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The flag adds 1 or 0 to the running hash after the inherited fields are folded in.
        result = 31 * result + (verified ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MobileSearchedUser{" +
                "id=" + id +
                ", screenName='" + screenName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", verified=" + verified +
                '}';
    }
}

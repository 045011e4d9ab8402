/*
 * Account with the full profile fields shared by the page-specific snapshots: location, website,
 * follower and following counts and a protected flag on top of the search fields. The class is not
 * final. IntentUser, MobileUser and ProfileUser extend it and chain into its constructor, equals
 * and hashCode. Because equals needs the exact same runtime class, a User and a ProfileUser with
 * identical profile values are never equal.
 */
package com.belravo.twitterscrapeapi.user;

/**
 * A Twitter account with the information shown on its profile
 */
public class User extends SearchedUser {

    /**
     * Read directly by the subclasses' toString and exposed through final getters that subclasses
     * cannot override.
     */
    protected final String location;
    protected final String url;
    /**
     * Counts held as long; nothing here checks them, so whatever the caller passes, a negative
     * value included, is kept.
     */
    protected final long followers;
    protected final long following;
    /**
     * Printed under this exact name in every toString of the hierarchy, and read through
     * isProtected.
     */
    protected final boolean pr0tected;

    /**
     * Creates a new instance
     *
     * @param id             id of the user
     * @param screenName     screen name of the user without the "@" prefix
     * @param displayName    display name of the user
     * @param profilePicture url of the profile picture of the user
     * @param verified       whether the account is verified
     * @param status         bio of the user
     * @param location       location of the user
     * @param url            website of the user
     * @param followers      amount of followers of the user
     * @param following      amount of accounts the user follows
     * @param pr0tected      whether the tweets of the user are protected
     */
    public User(
            long id, String screenName, String displayName, String profilePicture, boolean verified, String status,
            String location, String url, long followers, long following, boolean pr0tected
    ) {
        // Hands the first six values to SearchedUser, which passes them on up the chain to
        // IdAndScreenName.
        super(id, screenName, displayName, profilePicture, verified, status);

        this.location = location;
        this.url = url;
        this.followers = followers;
        this.following = following;
        this.pr0tected = pr0tected;
    }

    /**
     * Get location of the user
     *
     * @return location of the user
     */
    public final String getLocation() {
        return location;
    }

    /**
     * Get website of the user
     *
     * @return website of the user
     */
    public final String getUrl() {
        return url;
    }

    /**
     * Get amount of followers of the user
     *
     * @return amount of followers of the user
     */
    public final long getFollowers() {
        return followers;
    }

    /**
     * Get amount of accounts the user follows
     *
     * @return amount of accounts the user follows
     */
    public final long getFollowing() {
        return following;
    }

    /**
     * Get whether the tweets of the user are protected
     *
     * @return whether the tweets of the user are protected
     */
    public final boolean isProtected() {
        return pr0tected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        final User that = (User) obj;

        // Primitive fields compare first and short-circuit before the nullable String compares.
        return followers == that.followers && following == that.following && pr0tected == that.pr0tected
                && (location != null ? location.equals(that.location) : that.location == null)
                && (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (int) (followers ^ (followers >>> 32));
        result = 31 * result + (int) (following ^ (following >>> 32));
        // For a User instance, two otherwise identical accounts differing only in this flag hash
        // exactly 1 apart.
        result = 31 * result + (pr0tected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", screenName='" + screenName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", verified=" + verified +
                ", status='" + status + '\'' +
                ", location='" + location + '\'' +
                ", url='" + url + '\'' +
                ", followers=" + followers +
                ", following=" + following +
                ", pr0tected=" + pr0tected +
                '}';
    }
}

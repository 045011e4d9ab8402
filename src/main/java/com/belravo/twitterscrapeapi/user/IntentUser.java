/*
 * Immutable snapshot of an account from its intent page: the full User fields plus the shown
 * timeline and two sets of previewed accounts. The constructor passes the eleven profile values up
 * the User chain and keeps the three collections as given. equals first runs the exact-class
 * check, then the whole superclass chain, then each collection's own equals. Order therefore
 * matters for the timeline list but not for the preview sets.
 */
package com.belravo.twitterscrapeapi.user;

import com.belravo.twitterscrapeapi.tweet.Tweet;

import java.util.List;
import java.util.Set;

/**
 * A Twitter account as shown on its intent page, with previews of its followers and followed accounts
 */
public final class IntentUser extends User {

    /**
     * Stored as the passed reference with no copy made here, and the getter returns that same
     * reference, so changes to the caller's list show through this instance.
     */
    private final List<Tweet> timeline;
    /**
     * Sets of UserPreview, so duplicates collapse by UserPreview.equals: same id, screen name,
     * display name and picture url.
     */
    private final Set<UserPreview> followersPreview;
    private final Set<UserPreview> followingPreview;

    /**
     * Creates a new instance
     *
     * @param id               id of the user
     * @param screenName       screen name of the user without the "@" prefix
     * @param displayName      display name of the user
     * @param profilePicture   url of the profile picture of the user
     * @param verified         whether the account is verified
     * @param status           bio of the user
     * @param location         location of the user
     * @param url              website of the user
     * @param followers        amount of followers of the user
     * @param following        amount of accounts the user follows
     * @param pr0tected        whether the tweets of the user are protected
     * @param timeline         tweets shown on the page (empty if protected)
     * @param followersPreview previewed followers of the user
     * @param followingPreview previewed accounts the user follows
     */
    public IntentUser(
            long id, String screenName, String displayName, String profilePicture, boolean verified, String status,
            String location, String url, long followers, long following, boolean pr0tected, List<Tweet> timeline,
            Set<UserPreview> followersPreview, Set<UserPreview> followingPreview
    ) {
        // Argument order must match the User constructor exactly; neighbours share types (String,
        // long), so a swap compiles without error.
        super(id, screenName, displayName, profilePicture, verified, status, location, url, followers, following,
                pr0tected);

        this.timeline = timeline;
        this.followersPreview = followersPreview;
        this.followingPreview = followingPreview;
    }

    /**
     * Get tweets shown on the page (empty if protected)
     *
     * @return tweets shown on the page (empty if protected)
     */
    public List<Tweet> getTimeline() {
        return timeline;
    }

    /**
     * Get previewed followers of the user
     *
     * @return previewed followers of the user
     */
    public Set<UserPreview> getFollowersPreview() {
        return followersPreview;
    }

    /**
     * Get previewed accounts the user follows
     *
     * @return previewed accounts the user follows
     */
    public Set<UserPreview> getFollowingPreview() {
        return followingPreview;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // Runs after the class check, so the cast below cannot fail, and compares every inherited
        // field from id through pr0tected before the collections.
        if (!super.equals(obj)) return false;

        final IntentUser that = (IntentUser) obj;

        return (timeline != null ? timeline.equals(that.timeline) : that.timeline == null)
                && (followersPreview != null
                ? followersPreview.equals(that.followersPreview)
                : that.followersPreview == null)
                && (followingPreview != null
                ? followingPreview.equals(that.followingPreview)
                : that.followingPreview == null);
    }

    @Override
    public int hashCode() {
        // Starts from the inherited hash, so instances equal by super.equals and by these fields
        // hash equal; a null collection contributes 0.
        int result = super.hashCode();
        result = 31 * result + (timeline != null ? timeline.hashCode() : 0);
        result = 31 * result + (followersPreview != null ? followersPreview.hashCode() : 0);
        result = 31 * result + (followingPreview != null ? followingPreview.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Reads the inherited protected fields directly instead of calling super.toString, so a
        // field added to a superclass appears here only if listed here as well.
        return "IntentUser{" +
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
                ", timeline=" + timeline +
                ", followersPreview=" + followersPreview +
                ", followingPreview=" + followingPreview +
                '}';
    }
}

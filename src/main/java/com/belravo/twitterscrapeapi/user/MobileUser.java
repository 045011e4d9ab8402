/*
 * Immutable snapshot of an account from its mobile profile page: the User fields plus the shown
 * timeline and a tweet count. The constructor feeds the profile values up the User chain and keeps
 * the list reference as given. equals and hashCode extend the superclass results with these two
 * fields. Because the class is checked exactly, an instance never equals a User, IntentUser or
 * ProfileUser holding the same values.
 */
package com.belravo.twitterscrapeapi.user;

import com.belravo.twitterscrapeapi.tweet.Tweet;

import java.util.List;

/**
 * A Twitter account as shown on its mobile profile page
 */
public final class MobileUser extends User {

    /**
     * Kept as the passed reference, with no copy; getTimeline hands out that same list.
     */
    private final List<Tweet> timeline;
    /**
     * Separate from the timeline: equals compares both, so two snapshots with equal lists but
     * different counts are unequal.
     */
    private final long tweets;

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
     * @param timeline       tweets shown on the profile (empty if protected)
     * @param tweets         amount of tweets of the user
     */
    public MobileUser(
            long id, String screenName, String displayName, String profilePicture, boolean verified, String status,
            String location, String url, long followers, long following, boolean pr0tected, List<Tweet> timeline,
            long tweets
    ) {
        super(id, screenName, displayName, profilePicture, verified, status, location, url, followers, following,
                pr0tected);

        this.timeline = timeline;
        this.tweets = tweets;
    }

    /**
     * Get tweets shown on the profile (empty if protected)
     *
     * @return tweets shown on the profile (empty if protected)
     */
    public List<Tweet> getTimeline() {
        return timeline;
    }

    /**
     * Get amount of tweets of the user
     *
     * @return amount of tweets of the user
     */
    public long getTweets() {
        return tweets;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        final MobileUser that = (MobileUser) obj;

        // The long compare runs first and short-circuits, so the list equals, which walks
        // elements, runs only when the counts match.
        return tweets == that.tweets && (timeline != null ? timeline.equals(that.timeline) : that.timeline == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (timeline != null ? timeline.hashCode() : 0);
        // Same high-XOR-low folding as Long.hashCode; e.g. 300 tweets fold to 300, since the high
        // half is 0.
        result = 31 * result + (int) (tweets ^ (tweets >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "MobileUser{" +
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
                ", tweets=" + tweets +
                '}';
    }
}

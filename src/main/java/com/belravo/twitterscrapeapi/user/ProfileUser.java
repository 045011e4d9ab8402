/*
 * Immutable snapshot of an account from its pc profile page, the richest member of the User
 * family. It adds the shown timeline, numeric counts of tweets, likes and lists, and five values
 * kept as the text the page shows. The constructor passes the first eleven values up to User and
 * stores the rest unchanged. equals checks the exact class, then the inherited fields, then every
 * field here. hashCode folds the same fields, so equal instances hash equal.
 */
package com.belravo.twitterscrapeapi.user;

import com.belravo.twitterscrapeapi.tweet.Tweet;

import java.util.List;

/**
 * A Twitter account as shown on its pc profile page
 */
public final class ProfileUser extends User {

    /**
     * Stored as the caller's list reference with no copy, and returned unchanged by getTimeline,
     * which the example iterates.
     */
    private final List<Tweet> timeline;
    /**
     * Counts held as long; each is compared with == in equals and folded into the hash by XOR of
     * its halves.
     */
    private final long tweets;
    private final long likes;
    private final long lists;
    /**
     * These five stay Strings with no parsing here, so equality is exact text equality; null is
     * accepted, and two nulls compare equal.
     */
    private final String vineUrl;
    private final String vineLoops;
    private final String joinDate;
    private final String birthDate;
    private final String media;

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
     * @param likes          amount of tweets the user liked
     * @param lists          amount of lists of the user
     * @param vineUrl        url of the vine profile of the user
     * @param vineLoops      amount of vine loops of the user, as shown
     * @param joinDate       date the user joined Twitter, as shown
     * @param birthDate      birth date of the user, as shown
     * @param media          amount of photos and videos of the user, as shown
     */
    public ProfileUser(
            long id, String screenName, String displayName, String profilePicture, boolean verified, String status,
            String location, String url, long followers, long following, boolean pr0tected, List<Tweet> timeline,
            long tweets, long likes, long lists, String vineUrl, String vineLoops, String joinDate, String birthDate,
            String media
    ) {
        // tweets, likes and lists are adjacent longs, and the five trailing Strings are adjacent
        // too, so a swap among them compiles and is stored silently.
        super(id, screenName, displayName, profilePicture, verified, status, location, url, followers, following,
                pr0tected);

        // Every assignment happens after super returns, so all inherited fields are set before any
        // field of this class.
        this.timeline = timeline;
        this.tweets = tweets;
        this.likes = likes;
        this.lists = lists;
        this.vineUrl = vineUrl;
        this.vineLoops = vineLoops;
        this.joinDate = joinDate;
        this.birthDate = birthDate;
        this.media = media;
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

    /**
     * Get amount of tweets the user liked
     *
     * @return amount of tweets the user liked
     */
    public long getLikes() {
        return likes;
    }

    /**
     * Get amount of lists of the user
     *
     * @return amount of lists of the user
     */
    public long getLists() {
        return lists;
    }

    /**
     * Get url of the vine profile of the user
     *
     * @return url of the vine profile of the user
     */
    public String getVineUrl() {
        return vineUrl;
    }

    /**
     * Get amount of vine loops of the user, as shown
     *
     * @return amount of vine loops of the user, as shown
     */
    public String getVineLoops() {
        return vineLoops;
    }

    /**
     * Get date the user joined Twitter, as shown
     *
     * @return date the user joined Twitter, as shown
     */
    public String getJoinDate() {
        return joinDate;
    }

    /**
     * Get birth date of the user, as shown
     *
     * @return birth date of the user, as shown
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Get amount of photos and videos of the user, as shown
     *
     * @return amount of photos and videos of the user, as shown
     */
    public String getMedia() {
        return media;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // Runs the chain User, SearchedUser, MobileSearchedUser, UserPreview, UserInfo and
        // IdAndScreenName, each level checking the class against this same runtime class.
        if (!super.equals(obj)) return false;

        final ProfileUser that = (ProfileUser) obj;

        // The cheap long compares go first, so a differing count rejects the pair before the
        // timeline list is walked element by element.
        return tweets == that.tweets && likes == that.likes && lists == that.lists
                && (timeline != null ? timeline.equals(that.timeline) : that.timeline == null)
                && (vineUrl != null ? vineUrl.equals(that.vineUrl) : that.vineUrl == null)
                && (vineLoops != null ? vineLoops.equals(that.vineLoops) : that.vineLoops == null)
                && (joinDate != null ? joinDate.equals(that.joinDate) : that.joinDate == null)
                && (birthDate != null ? birthDate.equals(that.birthDate) : that.birthDate == null)
                && (media != null ? media.equals(that.media) : that.media == null);
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares; a field compared in equals but left out here
        // would break nothing, but a field hashed here and not compared would let equal objects
        // hash differently.
        int result = super.hashCode();
        result = 31 * result + (timeline != null ? timeline.hashCode() : 0);
        // Folding can collide: tweets of 2^32 gives 2^32^1, which casts to 1, the same as tweets
        // of 1, while equals still tells them apart.
        result = 31 * result + (int) (tweets ^ (tweets >>> 32));
        result = 31 * result + (int) (likes ^ (likes >>> 32));
        result = 31 * result + (int) (lists ^ (lists >>> 32));
        result = 31 * result + (vineUrl != null ? vineUrl.hashCode() : 0);
        result = 31 * result + (vineLoops != null ? vineLoops.hashCode() : 0);
        result = 31 * result + (joinDate != null ? joinDate.hashCode() : 0);
        result = 31 * result + (birthDate != null ? birthDate.hashCode() : 0);
        result = 31 * result + (media != null ? media.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every inherited field from the protected members directly, then the nine fields
        // of this class.
        return "ProfileUser{" +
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
                ", likes=" + likes +
                ", lists=" + lists +
                ", vineUrl='" + vineUrl + '\'' +
                ", vineLoops='" + vineLoops + '\'' +
                ", joinDate='" + joinDate + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", media='" + media + '\'' +
                '}';
    }
}

/*
 * Immutable value for one image hit: the id of the tweet that carries it, the poster as a
 * UserInfo, and the image url. equals and hashCode both cover all three fields and treat two nulls
 * as equal, so instances can be used as set elements or map keys.
 */
package com.belravo.twitterscrapeapi.search;

import com.belravo.twitterscrapeapi.user.UserInfo;

/**
 * An image found on the images search page, with the tweet and user that posted it
 */
public final class SearchedImage {

    private final long tweetId;
    private final UserInfo user;
    private final String url;

    /**
     * Creates a new instance
     *
     * @param tweetId id of the tweet containing the image
     * @param user    user who tweeted the image
     * @param url     url of the image
     */
    public SearchedImage(long tweetId, UserInfo user, String url) {
        this.tweetId = tweetId;
        this.user = user;
        this.url = url;
    }

    /**
     * Get id of the tweet containing the image
     *
     * @return id of the tweet containing the image
     */
    public long getTweetId() {
        return tweetId;
    }

    /**
     * Get user who tweeted the image
     *
     * @return user who tweeted the image
     */
    public UserInfo getUser() {
        return user;
    }

    /**
     * Get url of the image
     *
     * @return url of the image
     */
    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final SearchedImage that = (SearchedImage) obj;

        // user equality delegates to UserInfo.equals, which requires the exact same class, so a
        // UserInfo poster never equals a UserPreview with the same id and names.
        return tweetId == that.tweetId
                && (user != null ? user.equals(that.user) : that.user == null)
                && (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; e.g. id 2^32+5 gives (2^32+5)^1, which casts to 4.
        int result = (int) (tweetId ^ (tweetId >>> 32));
        // Each further field multiplies the running value by 31 before adding its own hash; a null
        // field adds 0.
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchedImage{" +
                "tweetId=" + tweetId +
                ", user=" + user +
                ", url='" + url + '\'' +
                '}';
    }
}

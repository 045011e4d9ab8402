package com.belravo.twitterscrapeapi.tweet;

import com.belravo.twitterscrapeapi.user.IdAndScreenName;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.List;
import java.util.Set;

/**
 * A Tweet object with more information provided on the mobile page
 */
public final class MobileTweet extends Tweet {

    /**
     * Extends Tweet rather than ProfileTweet, so no retweet or like counts are kept; both lists
     * are stored as given.
     */
    private final List<Tweet> conversationEarlier;
    private final List<Tweet> conversationLater;

    /**
     * Creates a new instance
     *
     * @param id                 id of the tweet
     * @param tweeter            user created the tweet
     * @param originalTweeter    original tweeter of this tweet (this describe the same user as the tweeter if it's not a retweet
     * @param timestamp          timestamp of the tweet
     * @param message            message of the tweet
     * @param hashtags           set of used hashtags without the "#" prefix
     * @param mentions           set of the mentions in the tweet
     * @param conversationEarlier tweets written earlier in the conversation
     * @param conversationLater   tweets written later in the conversation
     */
    public MobileTweet(
            final long id, final UserPreview tweeter, final UserPreview originalTweeter, final String timestamp,
            final String message, final Set<String> hashtags, final Set<IdAndScreenName> mentions,
            final List<Tweet> conversationEarlier, final List<Tweet> conversationLater
    ) {
        super(id, tweeter, originalTweeter, timestamp, message, hashtags, mentions);

        this.conversationEarlier = conversationEarlier;
        this.conversationLater = conversationLater;
    }

    /**
     * Get list of tweets before the tweet
     *
     * @return list of tweets before the tweet
     */
    public List<Tweet> getConversationEarlier() {
        return conversationEarlier;
    }

    /**
     * Get list of tweets after the tweet
     *
     * @return list of tweets after the tweet
     */
    public List<Tweet> getConversationLater() {
        return conversationLater;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because of the getClass check, a MobileTweet never equals a Tweet or FullTweet, even
        // when the shared fields agree.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        final MobileTweet that = (MobileTweet) obj;

        // A null list here matches only a null list in the other tweet.
        return (conversationEarlier != null
                ? conversationEarlier.equals(that.conversationEarlier)
                : that.conversationEarlier == null) && (conversationLater != null
                ? conversationLater.equals(that.conversationLater)
                : that.conversationLater == null);
    }

    @Override
    public int hashCode() {
        // The parent hash is extended by both lists in order, with 0 for a null list.
        int result = super.hashCode();
        result = 31 * result + (conversationEarlier != null ? conversationEarlier.hashCode() : 0);
        result = 31 * result + (conversationLater != null ? conversationLater.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MobileTweet{" +
                "id=" + id +
                ", tweeter=" + tweeter +
                ", originalTweeter=" + originalTweeter +
                ", timestamp='" + timestamp + '\'' +
                ", message='" + message + '\'' +
                ", hashtags=" + hashtags +
                ", mentions=" + mentions +
                ", conversationEarlier=" + conversationEarlier +
                ", conversationLater=" + conversationLater +
                '}';
    }
}

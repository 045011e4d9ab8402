package com.belravo.twitterscrapeapi.tweet;

import com.belravo.twitterscrapeapi.user.IdAndScreenName;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.List;
import java.util.Set;

/**
 * A full Tweet information including likers and conversation
 */
public final class FullTweet extends ProfileTweet {

    /**
     * Held as given by the constructor; the getters return these same instances.
     */
    private final List<Tweet> conversationEarlier;
    private final List<Tweet> conversationLater;
    private final Set<UserPreview> likersPreview;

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
     * @param retweets           retweets of the tweet
     * @param likes              likes of the tweet
     * @param conversationEarlier tweets written earlier in the conversation
     * @param conversationLater   tweets written later in the conversation
     * @param likersPreview       likers of the tweet
     */
    public FullTweet(
            long id, UserPreview tweeter, UserPreview originalTweeter, String timestamp,
            String message, Set<String> hashtags, Set<IdAndScreenName> mentions, long retweets,
            long likes, List<Tweet> conversationEarlier, List<Tweet> conversationLater, Set<UserPreview> likersPreview
    ) {
        // Retweet and like counts are kept by ProfileTweet; only the conversation and likers are
        // stored here.
        super(
                id, tweeter, originalTweeter, timestamp, message, hashtags, mentions,
                retweets, likes
        );

        this.conversationEarlier = conversationEarlier;
        this.conversationLater = conversationLater;
        this.likersPreview = likersPreview;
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

    /**
     * Get set of previewed likers of the tweet
     *
     * @return set of previewed likers of the tweet
     */
    public Set<UserPreview> getLikersPreview() {
        return likersPreview;
    }

    /**
     * Because of the getClass check, a FullTweet never equals a ProfileTweet, even with identical
     * shared fields. super.equals runs first.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        FullTweet fullTweet = (FullTweet) obj;

        // A null field here matches only a null field in the other tweet.
        return (conversationEarlier != null
                ? conversationEarlier.equals(fullTweet.conversationEarlier)
                : fullTweet.conversationEarlier == null) && (conversationLater != null
                ? conversationLater.equals(fullTweet.conversationLater)
                : fullTweet.conversationLater == null) && (likersPreview != null
                ? likersPreview.equals(fullTweet.likersPreview)
                : fullTweet.likersPreview == null);
    }

    /**
     * Extends the parent hash with each field in declaration order, using 0 for a null field and
     * 31 as the multiplier.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (conversationEarlier != null ? conversationEarlier.hashCode() : 0);
        result = 31 * result + (conversationLater != null ? conversationLater.hashCode() : 0);
        result = 31 * result + (likersPreview != null ? likersPreview.hashCode() : 0);
        return result;
    }

    /**
     * Prints every inherited field plus the conversation and likers, the collections through their
     * own toString.
     */
    @Override
    public String toString() {
        return "FullTweet{" +
                "id=" + id +
                ", tweeter=" + tweeter +
                ", originalTweeter=" + originalTweeter +
                ", timestamp='" + timestamp + '\'' +
                ", message='" + message + '\'' +
                ", hashtags=" + hashtags +
                ", mentions=" + mentions +
                ", retweets=" + retweets +
                ", likes=" + likes +
                ", conversationEarlier=" + conversationEarlier +
                ", conversationLater=" + conversationLater +
                ", likersPreview=" + likersPreview +
                '}';
    }
}

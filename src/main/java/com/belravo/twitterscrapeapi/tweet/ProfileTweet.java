package com.belravo.twitterscrapeapi.tweet;

import com.belravo.twitterscrapeapi.user.IdAndScreenName;
import com.belravo.twitterscrapeapi.user.User;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.Set;
import java.util.stream.Collectors;

import org.jsoup.nodes.Element;

/**
 * A Tweet object with more information provided on the pc version
 */
public class ProfileTweet extends Tweet {

    /**
     * Counts read from the tweet's action buttons; protected so subclasses such as FullTweet can
     * print them.
     */
    protected final long retweets;
    protected final long likes;

    /**
     * Creates a new instance
     *
     * @param id              id of the tweet
     * @param tweeter         user created the tweet
     * @param originalTweeter original tweeter of this tweet (this describe the same user as the tweeter if it's not a retweet
     * @param timestamp       timestamp of the tweet
     * @param message         message of the tweet
     * @param hashtags        set of used hashtags without the "#" prefix
     * @param mentions        set of the mentions in the tweet
     * @param retweets        retweets of the tweet
     * @param likes           likes of the tweet
     */
    public ProfileTweet(
            long id, UserPreview tweeter, UserPreview originalTweeter, String timestamp, String message,
            Set<String> hashtags, Set<IdAndScreenName> mentions, long retweets, long likes
    ) {
        super(id, tweeter, originalTweeter, timestamp, message, hashtags, mentions);

        this.retweets = retweets;
        this.likes = likes;
    }

    /**
     * Get amount of times this tweet was retweeted
     *
     * @return amount of times this tweet was retweeted
     */
    public final long getRetweets() {
        return retweets;
    }

    /**
     * Get amount of times this tweet was liked
     *
     * @return amount of times this tweet was liked
     */
    public final long getLikes() {
        return likes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because of the getClass check, a ProfileTweet never equals a FullTweet with the same
        // fields.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        final ProfileTweet that = (ProfileTweet) obj;

        return retweets == that.retweets && likes == that.likes;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit count into 32 bits by XOR of its high and low halves; for a count of 5
        // the term is 5.
        result = 31 * result + (int) (retweets ^ (retweets >>> 32));
        result = 31 * result + (int) (likes ^ (likes >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ProfileTweet{" +
                "id=" + id +
                ", tweeter=" + tweeter +
                ", originalTweeter=" + originalTweeter +
                ", timestamp='" + timestamp + '\'' +
                ", message='" + message + '\'' +
                ", hashtags=" + hashtags +
                ", mentions=" + mentions +
                ", retweets=" + retweets +
                ", likes=" + likes +
                '}';
    }

    /**
     * Builds a tweet from one timeline element. A missing id, user id or action counter makes it
     * throw rather than fall back to a default.
     */
    public static ProfileTweet getFromElement(Element element, User user) {
        long id = Long.valueOf(element.attr("data-tweet-id"));
        // Built from the data attributes on the tweet element; data-user-id must parse as a long.
        UserPreview originalTweeter = new UserPreview(
                Long.valueOf(element.attr("data-user-id")),
                element.attr("data-screen-name"),
                element.attr("data-name"),
                element.getElementsByClass("avatar").attr("src")
        );
        String timestamp = element.getElementsByClass("tweet-timestamp").attr("title");
        String message = element.getElementsByClass("tweet-text").text();
        // prefix shortened links with https:// without doubling an existing prefix
        message = message
                .replace("pic.twitter.com/", "https://pic.twitter.com/")
                .replace("https://https://pic.twitter.com/", "https://pic.twitter.com/")
                .replace("t.co/", "https://t.co/")
                .replace("https://https://t.co/", "https://t.co/");
        // A link "/hashtag/java?src=hash" yields "java"; collecting to a set drops repeated
        // hashtags.
        Set<String> hashtags = element
                .getElementsByAttributeValue("data-query-source", "hashtag_click")
                .stream()
                .map(el -> el
                        .attr("href")
                        .replace("/hashtag/", "")
                        .replace("?src=hash", ""))
                .collect(Collectors.toSet());
        // Every slash is stripped from the href, so "/name" becomes "name".
        Set<IdAndScreenName> mentions = element
                .getElementsByAttribute("data-mentioned-user-id")
                .stream()
                .map(el -> new IdAndScreenName(
                                Long.valueOf(el.attr("data-mentioned-user-id")),
                                el.attr("href").replace("/", "")
                        )
                ).collect(Collectors.toSet());
        // first() returns null when the action element is absent, and the next call then throws
        // NullPointerException.
        long retweets = Long.valueOf(element
                .getElementsByClass("ProfileTweet-action--retweet")
                .first()
                .getElementsByClass("ProfileTweet-actionCount")
                .first()
                .attr("data-tweet-stat-count"));
        // Unlike retweets, the last count element inside the like action is read.
        long likes = Long.valueOf(element
                .getElementsByClass("ProfileTweet-action--favorite")
                .first()
                .getElementsByClass("ProfileTweet-actionCount")
                .last()
                .attr("data-tweet-stat-count"));

        // A given user replaces the tweeter while originalTweeter keeps the element's author; with
        // null both are the same preview.
        return new ProfileTweet(
                id,
                user == null ? originalTweeter : user,
                originalTweeter,
                timestamp,
                message,
                hashtags,
                mentions,
                retweets,
                likes
        );
    }
}

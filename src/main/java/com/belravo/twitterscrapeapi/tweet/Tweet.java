package com.belravo.twitterscrapeapi.tweet;

import com.belravo.twitterscrapeapi.user.IdAndScreenName;
import com.belravo.twitterscrapeapi.user.User;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.Set;
import java.util.stream.Collectors;

import org.jsoup.nodes.Element;

/**
 * A Tweet object without any specific information provided on any version
 */
public class Tweet {

    protected final long id;
    protected final UserPreview tweeter;
    protected final UserPreview originalTweeter;
    protected final String timestamp;
    protected final String message;
    protected final Set<String> hashtags;
    protected final Set<IdAndScreenName> mentions;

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
     */
    public Tweet(
            long id, UserPreview tweeter, UserPreview originalTweeter, String timestamp, String message,
            Set<String> hashtags, Set<IdAndScreenName> mentions
    ) {
        // All values are stored as given; the getters return these same instances.
        this.id = id;
        this.tweeter = tweeter;
        this.originalTweeter = originalTweeter;
        this.timestamp = timestamp;
        this.message = message;
        this.hashtags = hashtags;
        this.mentions = mentions;
    }

    /**
     * Get id of this tweet
     *
     * @return id of this tweet
     */
    public final long getId() {
        return id;
    }

    /**
     * Get user created the tweet
     *
     * @return user created the tweet
     */
    public final UserPreview getTweeter() {
        return tweeter;
    }

    /**
     * Get original tweeter of this tweet (this describe the same user as the tweeter if it's not a retweet
     *
     * @return original tweeter of this tweet (this describe the same user as the tweeter if it's not a retweet
     */
    public final UserPreview getOriginalTweeter() {
        return originalTweeter;
    }

    /**
     * Get timestamp of the tweet
     *
     * @return timestamp of the tweet
     */
    public final String getTimestamp() {
        return timestamp;
    }

    /**
     * Get message of the tweet
     *
     * @return message of the tweet
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Get set of used hashtags without the "#" prefix
     *
     * @return set of used hashtags without the "#" prefix
     */
    public final Set<String> getHashtags() {
        return hashtags;
    }

    /**
     * Get set of the mentions in the tweet
     *
     * @return set of the mentions in the tweet
     */
    public final Set<IdAndScreenName> getMentions() {
        return mentions;
    }

    /**
     * Because of the getClass check, a Tweet never equals an instance of a subclass, even with the
     * same fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Tweet tweet = (Tweet) obj;

        // The id is compared first; a null field matches only a null field in the other tweet.
        return id == tweet.id && (tweeter != null
                ? tweeter.equals(tweet.tweeter)
                : tweet.tweeter == null) && (originalTweeter != null
                ? originalTweeter.equals(tweet.originalTweeter)
                : tweet.originalTweeter == null) && (timestamp != null
                ? timestamp.equals(tweet.timestamp)
                : tweet.timestamp == null) && (message != null
                ? message.equals(tweet.message)
                : tweet.message == null) && (hashtags != null
                ? hashtags.equals(tweet.hashtags)
                : tweet.hashtags == null) && (mentions != null
                ? mentions.equals(tweet.mentions)
                : tweet.mentions == null);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, then adds each field
        // times 31, with 0 for null.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (tweeter != null ? tweeter.hashCode() : 0);
        result = 31 * result + (originalTweeter != null ? originalTweeter.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (hashtags != null ? hashtags.hashCode() : 0);
        result = 31 * result + (mentions != null ? mentions.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Tweet{" +
                "id=" + id +
                ", tweeter=" + tweeter +
                ", originalTweeter=" + originalTweeter +
                ", timestamp='" + timestamp + '\'' +
                ", message='" + message + '\'' +
                ", hashtags=" + hashtags +
                ", mentions=" + mentions +
                '}';
    }

    /**
     * Reads different markup than ProfileTweet.getFromElement: no counters are read, and links are
     * appended to the message.
     */
    public static Tweet getByElement(Element element, User user) {
        // The id comes from data-id on the tweet text; an absent attribute makes Long.valueOf
        // throw.
        long id = Long.valueOf(element.getElementsByClass("tweet-text").attr("data-id"));
        // No user id is read here, so 0L is used. The avatar is the image whose alt text equals
        // the full name; the username's first character is dropped.
        UserPreview originalTweeter = new UserPreview(
                0L,
                element.getElementsByClass("username").text().substring(1),
                element.getElementsByClass("fullname").text(),
                element.getElementsByAttributeValue("alt", element.getElementsByClass("fullname").text()).attr("src")
        );
        // Falls back to the metadata text when no timestamp text is present.
        String timestamp = element.getElementsByClass("timestamp").text().isEmpty()
                ? element.getElementsByClass("metadata").text()
                : element.getElementsByClass("timestamp").text();
        String message = element.getElementsByClass("tweet-text").text();
        // Links from three sources go into one set, so duplicates collapse and their order in the
        // message follows set iteration.
        Set<String> links = element
                .getElementsByAttribute("data-url")
                .stream()
                .map(el -> el.attr("data-url"))
                .collect(Collectors.toSet());
        links.addAll(
                element
                        .getElementsByAttribute("data-expanded-url")
                        .stream()
                        .map(el -> el.attr("data-expanded-url"))
                        .collect(Collectors.toList())
        );
        links.addAll(
                element.getElementsByClass("twitter-timeline-link")
                        .stream()
                        .map(el -> el.attr("href"))
                        .collect(Collectors.toList())
        );
        // append the collected links to the message as " (link1, link2)"
        if (!links.isEmpty()) {
            // Example: message "hi" with links a and b becomes "hi (a, b)".
            message += " (";
            for (String s : links) {
                message += s;
                message += ", ";
            }
            // Removes the trailing ", " left by the last link; the emptiness check above keeps
            // this from cutting message text.
            message = message.substring(0, message.length() - 2);
            message += ")";
        }
        Set<String> hashtags = element
                .getElementsByAttributeValue("data-query-source", "hashtag_click")
                .stream()
                .map(el -> el
                        .attr("href")
                        .replace("/hashtag/", "")
                        .replace("?src=hash", ""))
                .collect(Collectors.toSet());
        // Screen names come from data-screenname here, not from href as in ProfileTweet.
        Set<IdAndScreenName> mentions = element
                .getElementsByAttribute("data-mentioned-user-id")
                .stream()
                .map(el -> new IdAndScreenName(
                                Long.valueOf(el.attr("data-mentioned-user-id")),
                                el.attr("data-screenname")
                        )
                ).collect(Collectors.toSet());

        // A given user replaces the tweeter; with null the parsed preview serves as both tweeter
        // and original tweeter.
        return new Tweet(
                id,
                user == null ? originalTweeter : user,
                originalTweeter,
                timestamp,
                message,
                hashtags,
                mentions
        );
    }
}

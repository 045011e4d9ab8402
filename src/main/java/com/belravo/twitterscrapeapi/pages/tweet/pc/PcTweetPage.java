/*
 * Fetches a tweet from the desktop site by ID and builds a FullTweet from it. The opened tweet,
 * the conversation before it and the replies after it are parsed as ProfileTweets. When the avatar
 * row is present, it supplies previews of the users who liked the tweet. These parts are then
 * merged into one FullTweet, which is stored in the inherited tweet field.
 */
package com.belravo.twitterscrapeapi.pages.tweet.pc;

import com.belravo.twitterscrapeapi.pages.tweet.TweetPage;
import com.belravo.twitterscrapeapi.tweet.FullTweet;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class PcTweetPage extends TweetPage<FullTweet> {
    private static final String URL = "https://twitter.com/_/status/<ID>?lang=en";
    private final long id;

    /**
     * @param id The ID of the tweet in question.
     */
    public PcTweetPage(final long id) {
        super(URL.replace("<ID>", String.valueOf(id)));
        this.id = id;
    }

    /**
     * @param doc {@inheritDoc}
     *            Parses the specified elements from the parsed PC tweet page, and
     *            constructs a full tweet object out of them, with its conversation
     *            and/or who has liked it.
     */
    @Override
    protected void fetchInternal(final Document doc) {
        final Element element = doc.getElementsByClass("opened-tweet").first();
        final ProfileTweet profileTweet = ProfileTweet.getFromElement(element, null);
        // Conversation containers without a data-tweet-id are filtered out, so only entries that
        // identify a tweet are parsed; the replies list below follows the same rule.
        final List<Tweet> conversationEarlier = doc.getElementsByAttributeValue("data-component-context", "conversation")
                .stream().filter(el -> !el.attr("data-tweet-id").isEmpty())
                .map(el -> ProfileTweet.getFromElement(el, null))
                .collect(Collectors.toList());
        final List<Tweet> conversationLater = doc.getElementsByAttributeValue("data-component-context", "replies")
                .stream().filter(el -> !el.attr("data-tweet-id").isEmpty())
                .map(el -> ProfileTweet.getFromElement(el, null))
                .collect(Collectors.toList());
        final Set<UserPreview> likersPreview = new HashSet<>();
        if (!doc.getElementsByAttributeValueStarting("class", "avatar-row").isEmpty()) {
            //  Start from the 1st index, since the 0th index is the avatar row element itself.
            final Elements elements = doc.getElementsByAttributeValueStarting("class", "avatar-row")
                    .first().getAllElements();
            // After the row element itself, the avatar-row descendants come in pairs: first a link
            // carrying the user ID, href and title, then an image carrying the avatar src. For
            // elements [row, a1, img1, a2, img2] the loop reads pairs (1,2) and (3,4); an even
            // size would push i + 1 out of range.
            for (int i = 1; i < elements.size(); i += 2) {
                // The href loses its first character, so "/name" becomes "name". An absent
                // data-user-id hands Long.valueOf an empty string, which throws
                // NumberFormatException.
                likersPreview.add(new UserPreview(Long.valueOf(elements.get(i).attr("data-user-id")),
                        elements.get(i).attr("href").substring(1),
                        elements.get(i).attr("Title"),
                        elements.get(i + 1).attr("src")));
            }
        }
        tweet = new FullTweet(profileTweet.getId(),
                profileTweet.getTweeter(),
                profileTweet.getOriginalTweeter(),
                profileTweet.getTimestamp(),
                profileTweet.getMessage(),
                profileTweet.getHashtags(),
                profileTweet.getMentions(),
                profileTweet.getRetweets(),
                profileTweet.getLikes(),
                conversationEarlier,
                conversationLater,
                likersPreview
        );
    }
}

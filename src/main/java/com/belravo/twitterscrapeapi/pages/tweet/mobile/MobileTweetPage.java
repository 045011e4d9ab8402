/*
 * Fetches a tweet from the mobile site by its numeric ID and turns the page into a MobileTweet.
 * The main tweet, the tweets shown above it and the replies below it are each parsed with
 * Tweet.getByElement. The main tweet's fields are then copied into a new MobileTweet together with
 * both conversation lists, and getTweet returns that object afterwards.
 */
package com.belravo.twitterscrapeapi.pages.tweet.mobile;

import com.belravo.twitterscrapeapi.pages.tweet.TweetPage;
import com.belravo.twitterscrapeapi.tweet.MobileTweet;
import com.belravo.twitterscrapeapi.tweet.Tweet;

import java.util.List;
import java.util.stream.Collectors;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class MobileTweetPage extends TweetPage<MobileTweet> {
    private static final String URL = "https://mobile.twitter.com/_/status/<ID>?lang=en";

    /**
     * @param id The ID of the tweet in question.
     */
    public MobileTweetPage(final long id) {
        super(URL.replace("<ID>", String.valueOf(id)));
    }

    /**
     * @param doc {@inheritDoc}
     *            Parses the specified elements from the parsed mobile tweet page, and
     *            constructs a mobile tweet object out of them, with its conversation.
     */
    @Override
    protected void fetchInternal(final Document doc) {
        final Element element = doc.getElementsByClass("main-tweet").first();
        final Tweet tweet = Tweet.getByElement(element, null);
        // The page must hold an inreplytos block and a replies block, because Elements.first()
        // returns null when nothing matches and the chained call would then throw
        // NullPointerException. Both lists keep the tweets in document order.
        final List<Tweet> conversationEarlier = doc.getElementsByClass("inreplytos").first()
                .getElementsByClass("tweet").stream()
                .map(el -> Tweet.getByElement(el, null))
                .collect(Collectors.toList());
        final List<Tweet> conversationLater = doc.getElementsByClass("replies").first()
                .getElementsByClass("tweet").stream()
                .map(el -> Tweet.getByElement(el, null))
                .collect(Collectors.toList());
        this.tweet = new MobileTweet(tweet.getId(),
                tweet.getTweeter(),
                tweet.getOriginalTweeter(),
                tweet.getTimestamp(),
                tweet.getMessage(),
                tweet.getHashtags(),
                tweet.getMentions(),
                conversationEarlier,
                conversationLater
        );
    }
}

/*
 * Parses a desktop intent page for a user into an IntentUser. Subclasses supply the link and the
 * user ID, and the ID is not read from the page. A suspended title sets the flag and stops
 * parsing. Otherwise the code reads the profile fields, the follower counts, the timeline and the
 * follower and following facepiles. A plain User is built first so that each timeline tweet made
 * by getTweet can point to it, and the IntentUser then combines everything.
 */
package com.belravo.twitterscrapeapi.pages.user.pc.intent;

import com.belravo.twitterscrapeapi.pages.user.UserPage;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.IdAndScreenName;
import com.belravo.twitterscrapeapi.user.IntentUser;
import com.belravo.twitterscrapeapi.user.User;
import com.belravo.twitterscrapeapi.user.UserPreview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class IntentPage extends UserPage<IntentUser> {
    /**
     * Used as the ID of both the User and the IntentUser built here.
     */
    private final long id;

    /**
     * @param link The link of this page.
     * @param id   The user's ID.
     */
    public IntentPage(final String link, final long id) {
        super(link);
        this.id = id;
    }

    /**
     * @param doc {@inheritDoc}
     *            Parses the specified elements from the parsed PC intent page,
     *            and constructs an intent user object out of them.
     */
    @Override
    protected final void fetchInternal(final Document doc) {
        if (doc.title().equals("Twitter / Account Suspended")) {
            suspended = true;
            return;
        }
        // The vcard id has the form "twitter-<screen name>", so removing the prefix leaves just
        // the screen name.
        final String screenName = doc.getElementsByClass("vcard").attr("id").replace("twitter-", "");
        final String displayName = doc.title().split(" \\(@")[0];
        final String profilePicture = doc.getElementsByClass("photo").attr("src");
        final boolean verified = !doc.getElementsByClass("verified").isEmpty();
        final String status = doc.getElementsByClass("note").text();
        final String location = doc.getElementsByClass("label").text();
        // Matches only a class attribute exactly equal to "url external".
        final String url = doc.getElementsByAttributeValue("class", "url external").text();
        /*
         * These elements' texts may contain spaces and commas, like e.g. " 1,969 ", so remove them before parsing.
         * If no such element is found, the count is 0.
         */
        final String followersString = doc.getElementsByAttributeValueEnding("href", "/followers")
                .text().replace(",", "");
        // The empty check runs before spaces are removed: " 1,969 " becomes " 1969 " and then
        // 1969.
        final long followers = followersString.isEmpty() ?
                               0 :
                               Long.valueOf(followersString.replace(" ", ""));
        final String followingString = doc.getElementsByAttributeValueEnding("href", "/following")
                .text().replace(",", "");
        final long following = followingString.isEmpty() ?
                               0 :
                               Long.valueOf(followingString.replace(" ", ""));
        final boolean pr0tected = !doc.getElementsByClass("protected-box").isEmpty();
        final User user = new User(id, screenName, displayName, profilePicture, verified, status, location,
                url, followers, following, pr0tected);
        final List<Tweet> timeline = new ArrayList<>();
        if (!pr0tected) {
            timeline.addAll(doc.getElementsByClass("tweet").stream()
                    .map(t -> getTweet(t, user))
                    .collect(Collectors.toList())
            );
        }
        final Set<UserPreview> followersPreview = new HashSet<>();
        final Set<UserPreview> followingPreview = new HashSet<>();
        // With a single facepile, first() and last() are the same element, so both sets receive
        // the same previews. Each preview gets ID 0 and is built from the fn element's alt, title
        // and src attributes.
        final Elements elements = doc.getElementsByClass("facepile");
        if (!elements.isEmpty()) {
            //  The first facepile holds the followers, the last one the followed users.
            followersPreview.addAll(elements.first().getElementsByClass("fn").stream()
                    .map(e -> new UserPreview(0, e.attr("alt"), e.attr("title"),
                            e.attr("src")))
                    .collect(Collectors.toList())
            );
            followingPreview.addAll(elements.last().getElementsByClass("fn").stream()
                    .map(e -> new UserPreview(0, e.attr("alt"), e.attr("title"),
                            e.attr("src")))
                    .collect(Collectors.toList())
            );
        }
        this.user = new IntentUser(id, screenName, displayName, profilePicture, verified, status, location,
                url, followers, following, pr0tected, timeline, followersPreview, followingPreview);
    }

    /**
     * Builds one timeline tweet with the given user as its tweeter; any links found in the tweet
     * are appended to the message text.
     */
    private Tweet getTweet(final Element element, final User user) {
        // The timestamp link is read as a relative path: "/someone/status/20" splits into ["",
        // "someone", "status", "20"], so index 3 holds the tweet ID 20.
        final long id = Long.valueOf(element.getElementsByClass("tweet-timestamp").attr("href").split("/")[3]);
        // The avatar comes from the first src attribute found anywhere in the tweet element.
        final UserPreview originalTweeter = new UserPreview(0,
                element.getElementsByClass("tweet-full-name").text().substring(1), // Remove '@' before screenname
                element.getElementsByClass("tweet-screen-name").attr("title"),
                element.getElementsByAttribute("src").attr("src")
        );
        final String timestamp = element.getElementsByClass("tweet-timestamp").attr("title");
        String message = element.getElementsByClass("tweet-text").text();
        //  Get external link(s) attached and concatenate them to one list.
        final Set<String> links = element.getElementsByAttribute("data-url").stream()
                .map(e -> e.attr("data-url"))
                .collect(Collectors.toSet());
        links.addAll(element.getElementsByAttribute("data-expanded-url").stream()
                .map(e -> e.attr("data-expanded-url")).collect(Collectors.toList()));
        links.addAll(element.getElementsByClass("twitter-timeline-link").stream()
                .map(e -> e.attr("href")).collect(Collectors.toList()));
        // For the message "hi" with links a and b, the loop builds "hi (a, b, ", the trim gives
        // "hi (a, b" and the close gives "hi (a, b)". With no links the message is left unchanged.
        if (!links.isEmpty()) {
            message += " (";
            for (final String s : links) {
                message += s;
                message += ", ";
            }
            message = message.substring(0, message.length() - 2); //  Remove the superfluous ", " suffix
            message += ")";
        }
        // An href of "/hashtag/java?src=hash" yields "java".
        final Set<String> hashtags = element.getElementsByAttributeValue("data-query-source", "hashtag_click").stream()
                .map(e -> e.attr("href").replace("/hashtag/", "").replace("?src=hash", ""))
                .collect(Collectors.toSet());
        // Every slash is removed from the mention href, so "/name" gives "name".
        final Set<IdAndScreenName> mentions = element.getElementsByAttribute("data-mentioned-user-id").stream()
                .map(e -> new IdAndScreenName(Long.valueOf(e.attr("data-mentioned-user-id")),
                        e.attr("href").replace("/", "")))
                .collect(Collectors.toSet());
        return new Tweet(id, user, originalTweeter, timestamp, message, hashtags, mentions);
    }
}

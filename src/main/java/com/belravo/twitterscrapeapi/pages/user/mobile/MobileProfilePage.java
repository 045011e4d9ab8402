/*
 * Fetches a user's profile from the mobile site by screen name and builds a MobileUser from it. A
 * suspended account only sets the flag, so getUser throws later. Otherwise the profile fields and
 * counts are read from page elements. A plain User is built first so that each timeline tweet can
 * use it as its tweeter, and the final MobileUser adds the timeline and the tweet count.
 */
package com.belravo.twitterscrapeapi.pages.user.mobile;

import com.belravo.twitterscrapeapi.pages.user.UserPage;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.MobileUser;
import com.belravo.twitterscrapeapi.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jsoup.nodes.Document;

public final class MobileProfilePage extends UserPage<MobileUser> {
    private static final String URL = "https://mobile.twitter.com/<SCREENNAME>?lang=en";

    /**
     * @param screenName The user's screen (a.k.a. @) name.
     */
    public MobileProfilePage(final String screenName) {
        // The screen name is inserted as given, without URL encoding.
        super(URL.replace("<SCREENNAME>", screenName));
    }

    /**
     * @param doc {@inheritDoc}
     *            Parses the specified elements from the parsed mobile profile page,
     *            and constructs a mobile user object out of them.
     */
    @Override
    protected void fetchInternal(final Document doc) {
        if (doc.title().equals("Twitter / Account Suspended")) {
            suspended = true;
            // Returning here leaves user null; getUser checks suspended first and throws instead
            // of returning it.
            return;
        }
        final String screenName = doc.getElementsByClass("screen-name").text();
        final String displayName = doc.title().split(" \\(@")[0]; //  The page title before " (@".
        // getAllElements includes the avatar element and all its descendants, and Elements.attr
        // returns the first src found among them.
        final String profilePicture = doc.getElementsByClass("avatar").first().getAllElements().attr("src");
        final boolean verified = !doc.getElementsByAttributeValue("alt", "Verified Account").isEmpty();
        final String status = doc.getElementsByClass("bio").text();
        final String location = doc.getElementsByClass("location").text();
        final String url = doc.getElementsByClass("url").text();
        // The first statnum holds the tweet count, the second the followers and the last the
        // following count. Commas are stripped first, so "1,234" parses as 1234.
        final long tweets = Long.valueOf(doc.getElementsByClass("statnum").first().text().replace(",", ""));
        final long followers = Long.valueOf(doc.getElementsByClass("statnum").get(1).text().replace(",", ""));
        final long following = Long.valueOf(doc.getElementsByClass("statnum").last().text().replace(",", ""));
        final boolean pr0tected = !doc.getElementsByClass("protected").isEmpty();
        //  No ID is parsed from the mobile page, so 0 is used.
        final User user = new User(0, screenName, displayName, profilePicture, verified, status, location,
                url, followers, following, pr0tected);
        final List<Tweet> timeline = new ArrayList<>();
        // Protected profiles get an empty timeline.
        if (!pr0tected) {
            timeline.addAll(doc.getElementsByClass("tweet").stream()
                    .map(t -> Tweet.getByElement(t, user))
                    .collect(Collectors.toList())
            );
        }
        this.user = new MobileUser(0, screenName, displayName, profilePicture, verified, status,
                location, url, followers, following, pr0tected, timeline, tweets);
    }
}

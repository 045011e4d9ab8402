/*
 * Parses a fetched profile page's HTML into a ProfileUser and stores it in the inherited user
 * field, while each subclass only supplies its URL variant. fetchInternal receives the parsed
 * jsoup Document and reads header fields by CSS class or attribute. It turns count titles into
 * numbers and builds a plain User that becomes the tweeter of every timeline tweet. It then builds
 * the ProfileUser from the same values plus the timeline and extra counts.
 */
package com.belravo.twitterscrapeapi.pages.user.pc.profile;

import com.belravo.twitterscrapeapi.pages.user.UserPage;
import com.belravo.twitterscrapeapi.tweet.ProfileTweet;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.ProfileUser;
import com.belravo.twitterscrapeapi.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Profile page on twitter
 */
public abstract class ProfilePage extends UserPage<ProfileUser> {

    /**
     * Create a new instance
     *
     * @param link the url
     */
    public ProfilePage(String link) {
        super(link);
    }

    @Override
    protected void fetchInternal(Document doc) {
        // attr returns "" when no ProfileNav element carries data-user-id, and Long.valueOf then
        // throws NumberFormatException, so a page without this element aborts the whole fetch.
        long id = Long.valueOf(doc.getElementsByClass("ProfileNav").attr("data-user-id"));
        // substring(1) drops the leading character of the screen-name text, e.g. "@jack" becomes
        // "jack"; empty text throws StringIndexOutOfBoundsException.
        String screenName = doc.getElementsByClass("ProfileHeaderCard-screenname").text().substring(1);
        String displayName = doc.getElementsByClass("ProfileAvatar-image").attr("alt");
        String profilePicture = doc.getElementsByClass("ProfileAvatar-image").attr("src");
        boolean verified = !doc.getElementsByAttributeValue("title", "Verified account").isEmpty();
        String status = doc.getElementsByClass("ProfileHeaderCard-bio").text();
        String location = doc.getElementsByClass("ProfileHeaderCard-locationText").text();
        String url = doc.getElementsByClass("ProfileHeaderCard-urlText").attr("title");
        {
            String followersString = doc
                    .getElementsByAttributeValue("data-nav", "followers")
                    .attr("title")
                    .replace(" Followers", "")
                    .replace(",", "");
            String followingString = doc
                    .getElementsByAttributeValue("data-nav", "following")
                    .attr("title")
                    .replace(" Following", "")
                    .replace(",", "");

            // A title such as "1,234 Followers" has already become "1234"; leftover spaces are
            // stripped before parsing, and a missing element yields "" and therefore 0.
            long followers = followersString.isEmpty() ? 0 : Long.valueOf(followersString.replace(" ", ""));
            long following = followingString.isEmpty() ? 0 : Long.valueOf(followingString.replace(" ", ""));

            // When a ProtectedTimeline element exists, no tweets are scraped and the timeline
            // stays empty.
            boolean pr0tected = doc.getElementsByClass("ProtectedTimeline").size() != 0;

            // The plain User is built before the ProfileUser so that getFromElement can use it as
            // the tweeter of each scraped tweet instead of the tweet's own author data.
            User user = new User(id, screenName, displayName, profilePicture, verified, status, location, url, followers, following, pr0tected);
            List<Tweet> timeline = new ArrayList<>();
            if (!pr0tected)
                timeline.addAll(doc.getElementsByClass("original-tweet")
                        .stream()
                        .map(element -> ProfileTweet.getFromElement(element, user))
                        .collect(Collectors.toList()));

            // Takes the first word of the title with commas removed, e.g. "12,345 Tweets" becomes
            // "12345"; a missing element gives "" and so a count of 0.
            String tweetsString = doc
                    .getElementsByAttributeValue("data-nav", "tweets")
                    .attr("title")
                    .split(" ")[0]
                    .replace(",", "");
            long tweets = tweetsString.isEmpty() ? 0 : Long.valueOf(tweetsString);

            String likesString = doc
                    .getElementsByAttributeValue("data-nav", "favorites")
                    .attr("title")
                    .split(" ")[0]
                    .replace(",", "");
            long likes = likesString.isEmpty() ? 0 : Long.valueOf(likesString);

            String listsString = doc
                    .getElementsByAttributeValue("data-nav", "all_lists")
                    .attr("title")
                    .split(" ")[0]
                    .replace(",", "");
            long lists = listsString.isEmpty() ? 0 : Long.valueOf(listsString);

            Elements vineUrlElements = doc.getElementsByClass("ProfileHeaderCard-vineProfileText");
            // The emptiness check avoids calling first() on an empty result; vineUrl is "" when
            // the vine block is absent.
            String vineUrl = vineUrlElements.isEmpty() ? "" : vineUrlElements
                    .first()
                    .getElementsByClass("u-textUserColor")
                    .attr("href");
            // Splitting "" yields [""], so vineLoops is "" rather than failing when the vine block
            // is absent.
            String vineLoops = doc.getElementsByClass("ProfileHeaderCard-vineProfileText").text().split(" ")[0];
            String joinDate = doc.getElementsByAttributeValueStarting("class", "ProfileHeaderCard-joinDateText").attr("title");
            String birthDate = doc
                    .getElementsByAttributeValueStarting("class", "ProfileHeaderCard-birthDateText")
                    .text()
                    .replace("Born on ", "");
            String media = doc
                    .getElementsByAttributeValueStarting("class", "PhotoRail-headingWithCount")
                    .text()
                    .split(" ")[0]
                    .replace(",", "");

            // Repeats every User field and adds the timeline and counts; media stays an unparsed
            // string, unlike tweets, likes and lists.
            this.user = new ProfileUser(
                    id, screenName, displayName, profilePicture, verified, status, location, url, followers, following, pr0tected, timeline,
                    tweets, likes, lists, vineUrl, vineLoops, joinDate, birthDate, media
            );
        }
    }
}

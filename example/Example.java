/*
 * Demo that routes all library traffic through an HTTP proxy on loopback, fetches one account's pc
 * profile page, and prints its counts and timeline. The proxy is set on TwitterScrapeAPI before
 * the page is built and fetched, so the fetch goes through it. getUser is read only after
 * fetchData has run.
 */
import com.belravo.twitterscrapeapi.TwitterScrapeAPI;
import com.belravo.twitterscrapeapi.pages.user.pc.profile.tweets.TweetsProfilePage;
import com.belravo.twitterscrapeapi.tweet.Tweet;
import com.belravo.twitterscrapeapi.user.ProfileUser;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Fetches a user's profile through the HTTP proxy on 127.0.0.1 at the given port, and prints the user and
 * each tweet of its timeline.
 * <p>
 * Usage: java -cp &lt;library and jsoup&gt; example/Example.java &lt;port&gt; &lt;screen name&gt;
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        // args[0] must parse as an int port and args[1] must be present; otherwise parseInt or the
        // array access throws before anything is fetched.
        TwitterScrapeAPI.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0]))));
        final TweetsProfilePage page = new TweetsProfilePage(args[1]);
        page.fetchData();
        final ProfileUser user = page.getUser();
        System.out.println("@" + user.getScreenName() + " (" + user.getDisplayName() + "), id " + user.getId()
                + ": " + user.getStatus());
        System.out.println(user.getTweets() + " tweets, " + user.getFollowers() + " followers, "
                + user.getFollowing() + " following, joined " + user.getJoinDate());
        for (final Tweet tweet : user.getTimeline()) {
            System.out.println(tweet.getId() + " " + tweet.getTimestamp() + ": " + tweet.getMessage());
        }
    }
}

package com.belravo.twitterscrapeapi.pages.user.pc.profile.tweetswithreplies;

import com.belravo.twitterscrapeapi.pages.user.pc.profile.ProfilePage;

/**
 * Profile page with the tweets posted and the tweet it replies to on twitter
 */
public final class TweetsWithRepliesProfilePage extends ProfilePage {

    private static final String URL = "https://twitter.com/<SCREENNAME>/with_replies?lang=en";

    /**
     * Create a new instance
     *
     * @param screenName the screen name of the user to fetch from
     */
    public TweetsWithRepliesProfilePage(String screenName) {
        // The screen name goes into the path unencoded; lang=en asks for the English labels, such
        // as " Followers", that ProfilePage strips.
        super(URL.replace("<SCREENNAME>", screenName));
    }

}

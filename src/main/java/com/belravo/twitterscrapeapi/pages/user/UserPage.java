package com.belravo.twitterscrapeapi.pages.user;

import com.belravo.twitterscrapeapi.exceptions.AccountSuspendedException;
import com.belravo.twitterscrapeapi.pages.Page;
import com.belravo.twitterscrapeapi.user.User;

/**
 * Base for profile pages. Fetching sets either suspended or user.
 */
public abstract class UserPage<E extends User> extends Page {
    protected boolean suspended; //  Whether this user has been suspended.
    protected E user;

    /**
     * @param link The link of this page.
     */
    public UserPage(final String link) {
        super(link);
    }

    /**
     * @return The fetched user information.
     * @throws AccountSuspendedException If the account has been suspended.
     */
    public final E getUser() throws AccountSuspendedException {
        // A suspended page never returns user. The shown subclasses return before assigning it.
        if (!suspended) {
            return user;
        }
        throw new AccountSuspendedException();
    }
}

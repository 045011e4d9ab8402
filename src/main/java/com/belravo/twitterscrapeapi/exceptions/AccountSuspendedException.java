/*
 * A checked exception thrown when a Twitter account is suspended; each constructor builds its
 * message from whatever identifies the user, so callers must catch or declare it.
 */
package com.belravo.twitterscrapeapi.exceptions;

import com.belravo.twitterscrapeapi.user.IdAndScreenName;

/**
 * An exception that occurs when a Twitter account is suspended.
 */
public final class AccountSuspendedException extends Exception
{
    public AccountSuspendedException(String user)
    {
        super(user + "'s account is suspended!");
    }

    public AccountSuspendedException(long user)
    {
        super(user + "'s account is suspended!");
    }

    /**
     * The user object is turned into text by string concatenation.
     */
    public AccountSuspendedException(IdAndScreenName user)
    {
        super(user + "'s account is suspended!");
    }

    /**
     * Gives a fixed message when no user identifier is at hand.
     */
    public AccountSuspendedException()
    {
        super("This account is suspended!");
    }
}

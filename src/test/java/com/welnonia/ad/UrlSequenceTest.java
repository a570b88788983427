/*
 * Checks the order and number of URLs a UrlSequence hands out. drain pulls items until hasNext is
 * false and records each item's sequence number with its URL. clear resets the global black and
 * white lists and the retry rounds after every test, since these are static.
 */
package com.welnonia.ad;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class UrlSequenceTest {

    @After
    public void clear() {
        UrlSequence.globalBlacklist.clear();
        UrlSequence.globalWhitelist.clear();
        NetConfig.retryRounds = null;
    }

    private static List<String> drain(UrlSequence sequence) {
        List<String> out = new ArrayList<>();
        while (sequence.hasNext()) {
            UrlSequence.UrlItem item = sequence.nextUrl();
            out.add(item.sequence + " " + item.url);
        }
        return out;
    }

    @Test
    public void othersThenWhiteThenBlack() {
        new UrlSequence("b").nextUrl().addToBlacklist();
        new UrlSequence("w").nextUrl().addToWhitelist();
        UrlSequence.globalWhitelist.add("b");
        // The unlisted b2 comes first, then the whitelisted w, and b, which is on both lists,
        // comes last, so blacklisting outweighs whitelisting. Sequence numbers count from 0 across
        // the result.
        assertEquals(Arrays.asList("0 b2", "1 w", "2 b"), drain(new UrlSequence(Arrays.asList("b", "w", "b2"))));
    }

    @Test
    public void roundsComeFromNetConfigOrTheListSize() {
        NetConfig.retryRounds = 2;
        // Two rounds over x and y give four items, and the sequence numbers keep counting across
        // rounds. With rounds set to 0, a two-URL list gives one pass.
        assertEquals(Arrays.asList("0 x", "1 y", "2 x", "3 y"), drain(new UrlSequence(Arrays.asList("x", "y"))));
        NetConfig.retryRounds = 0;
        assertEquals(Arrays.asList("0 x", "1 y"), drain(new UrlSequence(Arrays.asList("x", "y"))));
        // a one-URL list gets two rounds, a lone URL string one
        assertEquals(Arrays.asList("0 x", "1 x"), drain(new UrlSequence(Arrays.asList("x"))));
        assertEquals(Arrays.asList("0 x"), drain(new UrlSequence("x")));
    }

    /**
     * An empty list is rejected when the sequence is constructed, before any URL is requested.
     */
    @Test(expected = IllegalArgumentException.class)
    public void emptyListIsRejected() {
        new UrlSequence(new ArrayList<String>());
    }
}

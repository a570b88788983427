/*
 * Orders a list of URLs for retries and hands them out round by round. Shared process-wide white
 * and black lists decide where each URL is placed. The order is fixed at construction, so later
 * addToBlacklist or addToWhitelist calls only affect sequences built afterwards. Callers loop on
 * hasNext and nextUrl.
 */
package com.welnonia.ad;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class UrlSequence {
    public static final Set<String> globalBlacklist = new HashSet<>();
    public static final Set<String> globalWhitelist = new HashSet<>();
    public int index = -1;
    public final int maxRounds;
    public int round;
    public final int size;
    public final ArrayList<UrlItem> urls;

    //结构是[其它]->[白名单]->[黑名单]
    //转圈次数取决于NetConfig中配置的value
    public UrlSequence(List<String> list) {

        if (list.isEmpty()) {
            throw new IllegalArgumentException("urls can't be empty");
        }
        size = list.size();
        urls = new ArrayList<>(size);

        ArrayList<UrlItem> whiteLinks = null;
        ArrayList<UrlItem> blackLinks = null;

        for (String url : list) {
            UrlItem item = new UrlItem(url);
            // The blacklist is checked first, so a URL in both sets goes to the back.
            if (globalBlacklist.contains(url)) {
                if (blackLinks == null) {
                    blackLinks = new ArrayList<>();
                }
                blackLinks.add(item);
            } else if (globalWhitelist.contains(url)) {
                if (whiteLinks == null) {
                    whiteLinks = new ArrayList<>();
                }
                whiteLinks.add(item);
            } else {
                urls.add(item);
            }
        }

        if (whiteLinks != null) {
            urls.addAll(whiteLinks);
        }

        if (blackLinks != null) {
            urls.addAll(blackLinks);
        }

        // A positive configured value wins; otherwise a single URL gets two rounds and a longer
        // list gets one.
        Integer number = NetConfig.retryRounds;
        if (number != null && number > 0) {
            maxRounds = number;
        } else if (size < 2) {
            maxRounds = 2;
        } else {
            maxRounds = 1;
        }
    }

    public UrlSequence(String url) {
        this.urls = new ArrayList<>(1);
        this.urls.add(new UrlItem(url));
        this.size = 1;
        // A lone URL with one round is returned exactly once.
        this.maxRounds = 1;
    }

    public static Set<String> getBlacklist() {
        return globalBlacklist;
    }

    public static Set<String> getWhitelist() {
        return globalWhitelist;
    }

    public boolean hasNext() {
        return this.round < this.maxRounds;
    }

    /**
     * With three URLs and one round, calls return indices 0, 1, then 2. Reaching the last index
     * resets index to -1 and ends the round, so hasNext turns false.
     */
    public UrlItem nextUrl() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int idx = index + 1;
        if (idx >= size - 1) {
            index = -1;
            round++;
        } else {
            index = idx;
        }
        UrlItem item = urls.get(idx);
        item.sequence = round * size + index;
        return item;
    }

    /**
     * Each entry holds its URL and a sequence number set by nextUrl; the list methods act on the
     * shared static sets.
     */
    public class UrlItem {
        public int sequence;
        public final String url;

        public UrlItem(String url) {
            this.url = url;
        }

        public void addToBlacklist() {
            getBlacklist().add(url);
        }

        public void addToWhitelist() {
            getWhitelist().add(url);
        }

        @Override
        public String toString() {
            return url;
        }
    }
}

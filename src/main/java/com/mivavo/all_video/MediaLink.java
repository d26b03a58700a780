package com.mivavo.all_video;

/**
 * A media address met while browsing, with the title and address of the page it was met on.
 */
class MediaLink {
    private final String url;
    private final String title;
    private final String pageUrl;

    MediaLink(String url, String title, String pageUrl) {
        this.url = url;
        this.title = title;
        this.pageUrl = pageUrl;
    }

    String getUrl() {
        return url;
    }

    String getTitle() {
        return title;
    }

    String getPageUrl() {
        return pageUrl;
    }
}

/*
 * Holds one article as six strings fixed by the constructor, with no setters. Getters read back
 * the title, description, image URL and link URL.
 */
package in.mivaza.newsinternational;

/** One article of the API's answer. */
public class CommonList {
    private String author, title, description, urlToImage, url, publishedAt;

    /**
     * All six parameters are strings, so a swapped argument still compiles. Callers pass author,
     * title, description, image URL, link URL and publish time, in that order.
     */
    public CommonList(String author, String title, String description, String urlToImage, String url, String publishedAt) {
        this.author = author;
        this.title = title;
        this.description = description;
        this.urlToImage = urlToImage;
        this.url = url;
        this.publishedAt = publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Gson fills these fields by name from the reply; a key missing from the JSON leaves 0, false or
 * null in its field.
 */
package maa.returnytdislikebuttton.utils.network;

/**
 * The votes API's reply, filled by Gson. dateCreated is an ISO-8601 string.
 */
public class YTDataHolder {
  private String id;
  private String dateCreated;
  private long likes;
  private long dislikes;
  private double rating;
  private long viewCount;
  private boolean deleted;

  public String getDateCreated() {
    return dateCreated;
  }

  public long getLikes() {
    return likes;
  }

  public long getDislikes() {
    return dislikes;
  }

  public double getRating() {
    return rating;
  }

  public long getViewCount() {
    return viewCount;
  }
}

/*
 * Declares a GET to votes with a videoId query, parsed into YTDataHolder.
 */
package maa.returnytdislikebuttton.utils.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YTData {
  @GET("votes?")
  Call<YTDataHolder> getVideoInformation(@Query("videoId") String videoId);
}

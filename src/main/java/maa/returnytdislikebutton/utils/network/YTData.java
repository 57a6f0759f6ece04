/*
 * Retrofit endpoint mapping a GET on votes, with videoId as query parameter, to a YTDataHolder
 * response.
 */
package maa.returnytdislikebutton.utils.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YTData 
{	
	@GET("votes?")
	Call<YTDataHolder> getVideoInformation(@Query("videoId") String videoId);
}

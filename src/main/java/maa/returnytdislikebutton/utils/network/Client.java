/*
 * Builds one shared Retrofit service, created on first use, against the configured API base URL
 * with Gson decoding, and hands out vote lookups for a video id as calls.
 */
package maa.returnytdislikebutton.utils.network;

import maa.returnytdislikebutton.utils.Constants;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Client 
{
	private static Client mClient;
	private YTData mData;
	
	private Client()
	{
		mData = new Retrofit.Builder()
			.baseUrl(Constants.APIUrl)
			.addConverterFactory(GsonConverterFactory.create())
			.build()
			.create(YTData.class);
	}
	
	public static Client getClient()
	{
		return mClient != null 
			? mClient
			: (mClient = new Client());
	}
	
	/**
	 * The returned Call sends nothing until the caller executes or enqueues it.
	 */
	public Call<YTDataHolder> getVideoInformation(String videoId)
	{
		return mData.getVideoInformation(videoId);
	}
}

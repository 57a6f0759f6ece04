/*
 * Lazily creates one shared Retrofit client with Gson conversion, based at Constants.APIUrl, and
 * forwards video lookups to it; the returned Call runs only when the caller executes or enqueues
 * it.
 */
package maa.returnytdislikebuttton.utils.network;

import maa.returnytdislikebuttton.utils.Constants;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Client {
  private static Client mClient;
  private final YTData mData;

  private Client() {
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constants.APIUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    // Retrofit generates the YTData implementation here.
    mData = retrofit.create(YTData.class);
  }

  public static Client getClient() {
    if (mClient != null) {
      return mClient;
    } else {
      mClient = new Client();
      return mClient;
    }
  }

  public Call<YTDataHolder> getVideoInformation(String videoId) {
    return mData.getVideoInformation(videoId);
  }
}

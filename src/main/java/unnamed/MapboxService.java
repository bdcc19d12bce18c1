/*
 * Builds and caches the call for a Mapbox request. getCall treats this object as a MapboxRequest,
 * lazily creates the API service with a Gson converter and a shared OkHttpClient, and derives a
 * user agent from the JVM's system properties. It stores the resulting call so later invocations
 * return it unchanged.
 */
package unnamed;

import retrofit2.Call;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.GeometryAdapterFactory;
import com.mapbox.geojson.gson.BoundingBoxTypeAdapter;

import java.util.Locale;

import okhttp3.OkHttpClient;

public abstract class MapboxService {

  public Object service;
  public Call call;
  public OkHttpClient client;

  /**
   * The call is built once and cached, so later calls return the same Call. Returns null
   * for a token refused below or when Gson is missing.
   */
  public final Call getCall() {
    if (this.call == null) {
      // A subclass that is not a MapboxRequest fails this cast with ClassCastException.
      MapboxRequest self = (MapboxRequest)this;

      // The token check runs only while no call is cached.
      if (self.accessToken.contains("mapbox.places-permanent")) {
        Logger2.fail("Use getBatchCall() for batch calls.");
        return null;
      }

      // The service is built once and reused by every later call.
      if (this.service == null) {
        ServiceBuilder builder = new ServiceBuilder();
        builder.baseUrl(self.baseUrl);

        Gson gson = new GsonBuilder()
          .registerTypeAdapterFactory(new AppTypeAdapterFactory())
          .registerTypeAdapterFactory(GeometryAdapterFactory.create())
          .registerTypeAdapterFactory(ListTypeAdapter.INSTANCE)
          .registerTypeAdapter(BoundingBox.class, new BoundingBoxTypeAdapter())
          .create();

        if (gson == null) {
          ErrorReporter.report("gson == null");
          return null;
        }

        GsonConverter converter = new GsonConverter(gson);
        builder.converterFactories.add(converter);
        OkHttpClient client;
        // The client is created under the object lock, so concurrent first calls share one
        // OkHttpClient.
        synchronized (this) {
          if (this.client == null) {
            this.client = new OkHttpClient();
          }

          client = this.client;
        }

        if (client == null) {
          throw new NullPointerException("client == null");
        } else {
          builder.client = client;
          this.service = builder.build().create(MapboxApi.class);
        }
      }

      MapboxApi service = (MapboxApi) this.service;
      // os.name, os.version and os.arch are appended after the base agent as name/version (arch):
      // Linux, 5.10 and aarch64 give the base agent followed by Linux/5.10 (aarch64).
      String javaName = System.getProperty("os.name");
      String osName = System.getProperty("os.version");
      String osArch = System.getProperty("os.arch");
      String userAgent;
      // If any of the three properties is empty, only the base agent is sent.
      if (!TextChecks.isEmpty(javaName) && !TextChecks.isEmpty(osName) && !TextChecks.isEmpty(osArch)) {
        // Non-ASCII characters are stripped from each part before joining.
        String cleanOSName = javaName.replaceAll("[^\\p{ASCII}]", "");
        String cleanOSVersion = osName.replaceAll("[^\\p{ASCII}]", "");
        osArch = osArch.replaceAll("[^\\p{ASCII}]", "");
        Locale locale = Locale.US;
        String prefix = SdkInfo.baseUserAgent;
        userAgent = prefix + " " + cleanOSName + "/" + cleanOSVersion + " (" + osArch + ")";
      } else {
        userAgent = SdkInfo.baseUserAgent;
      }

      // The derived agent and the request's fields are passed in order, and the last six arguments
      // are null.
      this.call = service.getCall(
        userAgent,
        self.accessToken,
        self.userAgent,
        self.voiceInstructions,
        self.language,
        self.country,
        self.types,
        self.limit,
        null,
        null,
        null,
        null,
        null,
        null
      );
      return this.call;
    } else {
      return this.call;
    }
  }
}

package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.util.extension.GisKt;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 shows no feature when nothing was loaded. Other kinds substitute a point feature
 * instead.
 */
public final class SpotInfoFeatureCallback implements Function1<Feature, Unit> {
   public final int kind;
   public final MapFragment fragment;
   public final Feature featureFromWebView;

   public SpotInfoFeatureCallback(MapFragment fragment, Feature featureFromWebView, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.featureFromWebView = featureFromWebView;
   }

   @Override
   public final Unit invoke(Feature loaded) {
      Feature merged = null;
      Feature featureFromWebView = this.featureFromWebView;
      MapFragment fragment = this.fragment;
      switch (this.kind) {
         case 0: {
            if (loaded != null) {
               // copy over the properties the loaded feature does not have yet
               JsonObject properties = featureFromWebView.properties();
               if (properties != null) {
                  Set<Map.Entry<String, JsonElement>> entries = properties.entrySet();
                  if (entries != null) {
                     for (Map.Entry<String, JsonElement> entry : entries) {
                        // Keys already on the loaded feature win. Loaded is changed in place, so
                        // the caller's instance gains the copied keys.
                        if (!loaded.hasProperty(entry.getKey())) {
                           loaded.addProperty(entry.getKey(), entry.getValue());
                        }
                     }
                  }
               }
               merged = loaded;
            }
            // merged stays null when no feature was loaded, and then no feature is shown.
            if (merged != null) {
               fragment.setSpotInfoFeatures(merged);
            } else {
               fragment.setSpotInfoFeatures();
            }
            return Unit.INSTANCE;
         }
         default: {
            if (loaded != null) {
               // copy over the properties the loaded feature does not have yet
               JsonObject properties = featureFromWebView.properties();
               if (properties != null) {
                  Set<Map.Entry<String, JsonElement>> entries = properties.entrySet();
                  if (entries != null) {
                     for (Map.Entry<String, JsonElement> entry : entries) {
                        if (!loaded.hasProperty(entry.getKey())) {
                           loaded.addProperty(entry.getKey(), entry.getValue());
                        }
                     }
                  }
               }
            } else {
               // fall back to a point feature at the center of the original one
               Point center = GisKt.getCenter(featureFromWebView);
               JsonObject properties = featureFromWebView.properties();
               // Null properties become an empty object. The original feature's id is kept on the
               // point.
               loaded = Feature.fromGeometry(center, properties == null ? new JsonObject() : properties, featureFromWebView.id());
            }
            fragment.setSpotInfoFeatures(loaded);
            return Unit.INSTANCE;
         }
      }
   }
}

/*
 * Holds five untyped values whose meaning depends on which callback runs. The constructor taking a
 * purchases use case wires them for handleResult, which hands everything to
 * QueryPurchasesByTypeUseCase.a. apply reads the same slots as a feature source, key, mapper and
 * filters, and builds a buffered operator chain over a rendered source. run reads them as a result
 * sink, marker size, map, tap position and centre point, and chooses the tapped feature. Each
 * method casts the slots to its own types, so a slot holding some other type makes that cast throw
 * ClassCastException.
 */
package unnamed;

import android.graphics.RectF;

import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.QueriedFeature;
import com.mapbox.maps.QueriedRenderedFeature;
import com.mapbox.maps.QueryRenderedFeaturesCallback;
import com.mapbox.maps.ScreenCoordinate;
import com.revenuecat.purchases.google.usecase.QueryPurchasesByTypeUseCase;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.util.extension.GisKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NearestFeatureHandler implements PurchasesListener, QueryRenderedFeaturesCallback, ResultCallback {
   /**
    * The field names fit the purchases wiring; apply and run give the same slots other meanings.
    */
   public final Object flag;
   public final Object type;
   public final Object useCase;
   public final Object date;
   public final Object callback;

   public NearestFeatureHandler(Object flag, Object type, Object useCase, Object date, Object callback) {
      this.flag = flag;
      this.type = type;
      this.useCase = useCase;
      this.date = date;
      this.callback = callback;
   }

   @Override
   public void handleResult(PurchaseResult beginPurchaseResponse, List purchasesList) {
      // The slots are passed in the order flag, useCase, type, date, callback, followed by the
      // response and the purchase list.
      QueryPurchasesByTypeUseCase.a((AtomicBoolean)this.flag, (QueryPurchasesByTypeUseCase)this.useCase, (String)this.type, (Date)this.date, (ResultCallback)this.callback, beginPurchaseResponse, purchasesList);
   }

   @Override
   public Object apply(Object value) {
      FeatureSource featureSource = (FeatureSource)this.flag;
      String type = (String)this.type;
      FeatureMapper isEnabledPredicate = (FeatureMapper)this.useCase;
      FeatureFilter predicate = (FeatureFilter)this.date;
      FileUtils filterConsumer = (FileUtils)this.callback;
      RenderedSource it = (RenderedSource)value;
      StreamSource upstream = it.source();
      // A rendered source with no stream fails here with the message "source is null", before any
      // operator is built.
      Checks.requireNonNull(upstream, "source is null");
      // The chain is built inside out: SourceOperator over the upstream, then a FeatureMapper over
      // featureSource, a KeyMapper keyed by type, the three stored transforms in the order mapper,
      // filter, consumer, and finally an ItemMapper.
      ReactiveOperatorSubscriber mapped = new ReactiveOperatorSubscriber(new ReactiveOperatorSubscriber((new ReactiveOperatorSubscriber((new ReactiveOperatorSubscriber(new SourceOperator(upstream, 2), new FeatureMapper(featureSource, 2), 0)), new KeyMapper(type, 12), 0)).transform(isEnabledPredicate).transform(predicate).transform(filterConsumer)), new ItemMapper(new IdFactory(12), 25), 1);
      int bufferSize = BufferSizes.DEFAULT_SIZE;
      Checks.verifyPositive(bufferSize, "bufferSize");
      // The buffered chain is wrapped in a NavigationBridge and returned inside a ResultWrapper,
      // paired with a new FeatureFilter built from the same source and type.
      return new ResultWrapper(new NavigationBridge(new BufferedOperator(mapped, bufferSize)), new FeatureFilter(featureSource, type, 0), 0);
   }

   // Picks the nearest point marker under the tap; otherwise the nearest line, where lines without a name count twice as far.
   @Override
   public void run(Expected result) {
      // In this role the slots hold the result sink, the marker size, the map, the tapped screen
      // position and the reference point for distances.
      DispatchingFunction onResult = (DispatchingFunction)this.flag;
      MapboxHelper zoom = (MapboxHelper)this.type;
      MapboxMap mapboxMap = (MapboxMap)this.useCase;
      ScreenCoordinate screenCoordinate = (ScreenCoordinate)this.date;
      Point center = (Point)this.callback;
      // A failed query is reported as a RuntimeException and still invokes onResult with null, so
      // the caller is always answered.
      if (result.isError()) {
         TrackHelper helper = TrackHelper.INSTANCE;
         String message = MessageFormatter.format(result.getError(), "error querying rendered features: ");
         helper.error(new RuntimeException(message));
         onResult.invoke(null);
      } else {
         Iterable items = (List)result.getValue();
         // A missing value list falls back to a93.a, and the two scans below then run over that.
         if (items == null) {
            items = a93.a;
         }

         // point markers whose icon bounds contain the tapped position
         ArrayList destination = new ArrayList();
         for (Object element : items) {
            QueriedRenderedFeature it = (QueriedRenderedFeature)element;
            Feature feature = it.getQueriedFeature().getFeature();
            if (feature.geometry() instanceof Point) {
               QueriedFeature queriedFeature = it.getQueriedFeature();
               ScreenCoordinate pixel = mapboxMap.pixelForCoordinate(GisKt.getCenter(feature));
               RectF bounds;
               // Park markers get a box centred horizontally that reaches a full marker height
               // above the anchor and half a height below it. For a 30×40 marker anchored at (100,
               // 200), the box is 85–115 across and 160–220 down. Other markers get a third of the
               // width to the left and two thirds to the right: 90–120 across and 180–220 down.
               if (Equality.areEqual(queriedFeature.getFeature().getStringProperty("type"), "park")) {
                  float left = (float)pixel.getX() - zoom.getWidth() / 2.0F;
                  float top = (float)pixel.getY() - zoom.getHeight();
                  float right = (float)pixel.getX() + zoom.getWidth() / 2.0F;
                  float bottom = (float)pixel.getY() + zoom.getHeight() / 2.0F;
                  bounds = new RectF(left, top, right, bottom);
               } else {
                  float left = (float)pixel.getX() - zoom.getWidth() / 3.0F;
                  float top = (float)pixel.getY() - zoom.getHeight() / 2.0F;
                  float right = (float)pixel.getX() + zoom.getWidth() * 2.0F / 3.0F;
                  float bottom = (float)pixel.getY() + zoom.getHeight() / 2.0F;
                  bounds = new RectF(left, top, right, bottom);
               }

               if (bounds.contains((float)screenCoordinate.getX(), (float)screenCoordinate.getY())) {
                  destination.add(element);
               }
            }
         }

         // Among the hit markers, the winner is the one closest to center, not to the tap. With
         // one candidate, no distance is computed at all.
         Iterator iterator = destination.iterator();
         Object nearest;
         if (!iterator.hasNext()) {
            nearest = null;
         } else {
            nearest = iterator.next();
            if (iterator.hasNext()) {
               QueriedRenderedFeature renderedFeature = (QueriedRenderedFeature)nearest;
               Feature feature = renderedFeature.getQueriedFeature().getFeature();
               double smallest = BundleUtils.distance(GisKt.getCenter(feature), center);

               do {
                  Object next = iterator.next();
                  QueriedRenderedFeature it = (QueriedRenderedFeature)next;
                  Feature nextFeature = it.getQueriedFeature().getFeature();
                  double distance = BundleUtils.distance(GisKt.getCenter(nextFeature), center);
                  // The strict comparison keeps the earlier feature when two distances tie.
                  if (Double.compare(smallest, distance) > 0) {
                     nearest = next;
                     smallest = distance;
                  }
               } while(iterator.hasNext());
            }
         }

         QueriedRenderedFeature nearestPoint = (QueriedRenderedFeature)nearest;
         Feature pointFeature = null;
         if (nearestPoint != null) {
            QueriedFeature queriedFeature = nearestPoint.getQueriedFeature();
            if (queriedFeature != null) {
               pointFeature = queriedFeature.getFeature();
            }
         }

         // A marker hit ends the search, so lines are considered only when no marker box contains
         // the tap.
         if (pointFeature != null) {
            onResult.invoke(pointFeature);
            return;
         }

         // Lines are never tested against the tap position: every LineString in the results is a
         // candidate.
         ArrayList lines = new ArrayList();
         for (Object element : items) {
            QueriedRenderedFeature it = (QueriedRenderedFeature)element;
            Feature feature = it.getQueriedFeature().getFeature();
            if (feature.geometry() instanceof LineString) {
               lines.add(element);
            }
         }

         iterator = lines.iterator();
         if (!iterator.hasNext()) {
            nearest = null;
         } else {
            nearest = iterator.next();
            if (iterator.hasNext()) {
               QueriedRenderedFeature renderedFeature = (QueriedRenderedFeature)nearest;
               Feature feature = renderedFeature.getQueriedFeature().getFeature();
               double distance = BundleUtils.distance(center, GisKt.getCenter(feature));
               if (!renderedFeature.getQueriedFeature().getFeature().hasProperty("name")) {
                  distance *= (double)2;
               }

               do {
                  Object next = iterator.next();
                  QueriedRenderedFeature it = (QueriedRenderedFeature)next;
                  Feature nextFeature = it.getQueriedFeature().getFeature();
                  double smallest = BundleUtils.distance(center, GisKt.getCenter(nextFeature));
                  if (!it.getQueriedFeature().getFeature().hasProperty("name")) {
                     smallest *= (double)2;
                  }

                  // Here too, an exact tie keeps the earlier line.
                  if (Double.compare(distance, smallest) > 0) {
                     nearest = next;
                     distance = smallest;
                  }
               } while(iterator.hasNext());
            }
         }

         QueriedRenderedFeature nearestLine = (QueriedRenderedFeature)nearest;
         Feature lineFeature = null;
         if (nearestLine != null) {
            QueriedFeature queriedFeature = nearestLine.getQueriedFeature();
            if (queriedFeature != null) {
               lineFeature = queriedFeature.getFeature();
            }
         }

         // If there is neither a marker hit nor any line, onResult receives null.
         onResult.invoke(lineFeature);
      }
   }

   /**
    * Arguments arrive with useCase before type, but they are assigned by name, so each one lands
    * in its named field.
    */
   public NearestFeatureHandler(AtomicBoolean flag, QueryPurchasesByTypeUseCase useCase, String type, Date date, ResultCallback callback) {
      this.flag = flag;
      this.useCase = useCase;
      this.type = type;
      this.date = date;
      this.callback = callback;
   }
}

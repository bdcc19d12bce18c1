/*
 * Builds the tile URL for a map style source. buildTilesUrl picks the monthly, availability or
 * plain tiles path from the filters and appends a query. For non-monthly tiles, buildQueryString
 * assembles that query from the login token, the time window, the default car's permit and the
 * device time zone. Both methods read the session user and token from UserCache at call time, so
 * the same inputs can yield different URLs for different signed-in users.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;

import com.welsaza.android.model.business.Car;
import com.welsaza.android.model.business.City;
import com.welsaza.android.model.business.MapStyle;
import com.welsaza.android.model.business.ParkingMapFilters;
import com.welsaza.android.model.business.User;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.extension.CalendarKt;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Builds tile URLs from a map style source and the current parking filters.
 */
public abstract class MapTileUrls {


    public static String buildQueryString(MapStyle.Source source, ParkingMapFilters filters) {
        
        // The builder starts with "?" so every later parameter can be added with a leading "&",
        // even when no token is added; with auth off and params on, the query begins "?&time=".
        StringBuilder sb = new StringBuilder("?");
        
        // The flag that governs the token depends on the layer: availability tiles check
        // useAuthAvailability, other tiles check useAuth. A null flag counts as false.
        if ((filters.getAvailability() && Objects.equals(source.getUseAuthAvailability(), Boolean.TRUE))
                || (!filters.getAvailability() && Objects.equals(source.getUseAuth(), Boolean.TRUE))) {
            
            String tokenString = UserCache.INSTANCE.getLoginToken();
            
            String newString = "?login_token=" + tokenString;
            sb = new StringBuilder(newString);
        }
        
        // Without useParams the query is only "?" or the token part, with no time, permit or zone.
        if (!Objects.equals(source.getUseParams(), Boolean.TRUE)) {
            return sb.toString();
        }
        
        if (filters.getDuration() != null) {
            Calendar refDate = filters.getFrom();
            
            // With a duration but no start time, the window starts at the current time.
            if (refDate == null) {
                refDate = Calendar.getInstance();
            }
            
            Objects.requireNonNull(refDate);
            CalendarKt.truncateTo(refDate, Calendar.MINUTE);
            
            String formattedString = FormatUtils.INSTANCE.rfc3339Time(refDate);
            sb.append("&time=").append(formattedString);
            
            // endTime is derived from the truncated start and the filter's duration, so both ends
            // share the same minute precision.
            Calendar modifiedRefDate = CalendarKt.newInstance(refDate, filters.getDuration());
            String formattedDurationString = FormatUtils.INSTANCE.rfc3339Time(modifiedRefDate);
            sb.append("&endTime=").append(formattedDurationString);
            
        } else if (filters.getFrom() != null) {
            // Without a duration, only the start is sent, without the minute truncation and
            // without endTime.
            Calendar refCal = filters.getFrom();
            String formattedString = FormatUtils.INSTANCE.rfc3339Time(refCal);
            
            sb.append("&time=").append(formattedString);
        }
        
        User currentUser = UserCache.INSTANCE.getUser();
        Car defaultCar = null;
        if (currentUser != null) {
             Iterable carsIter = currentUser.getCars();
             
             if (carsIter != null) {
                 // The default car is looked up against the session user read anew for each car
                 for (Object item : carsIter) {
                     Car car = (Car) item;
                     User user = UserCache.INSTANCE.getUser();
                     if (user != null && car.getId() == user.getDefaultCarId()) {
                         defaultCar = car;
                         break;
                     }
                 }
             }
        }
        
        // A permit is added only when one of the user's cars matches the default car id and that
        // car has a permit.
        if (defaultCar != null) {
            City.Permit permit = defaultCar.getPermit();
            if (permit != null) {
                sb.append("&permit=" + permit.getId());
            }
            
        }
        
        String defaultTimezone = TimeZone.getDefault().getID();

        // The zone is the device's default time zone ID and is appended whenever params are used.
        sb.append("&zone=" + defaultTimezone);
        
        return sb.toString();
    }

    public static String buildTilesUrl(MapStyle.Source source, ParkingMapFilters filters) {
        
        String tilesPath = null;
        
        filters.getClass();
         
        // Monthly tiles skip buildQueryString, so availability, time and permit filters don't
        // apply. The token is added only when both useParams and useAuthMonthly are true;
        // otherwise the path has no query.
        if (filters.getMonthly() == true) {
            tilesPath = source.getMonthlyTilesPath();
            boolean useParams = Objects.equals(source.getUseParams(), Boolean.TRUE);
            boolean useAuthMonthly = Objects.equals(source.getUseAuthMonthly(), Boolean.TRUE);
            
            String query = "";
            
            if (useParams && useAuthMonthly) {
                String tokenString = UserCache.INSTANCE.getLoginToken();
                query = "?login_token=" + tokenString;
            }
            tilesPath = tilesPath + query;
            
        } else {
            String path = null;

            if (filters.getAvailability()) {
                 path = source.getAvailabilityTilesPath();
            } else {
                 path = source.getTilesPath();
            }
            
            // For non-monthly tiles the query always starts with "?", so the path gains at least
            // that character.
            String query = buildQueryString(source, filters);
            
            path = path + query;
            tilesPath = path;
        
        }
        
        // The chosen path and its query are appended to a fixed base URL.
        return "https://cdn.tiles.example".concat(tilesPath);
    }

}

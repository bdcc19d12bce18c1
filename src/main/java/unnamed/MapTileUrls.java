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
 * Builds tile URLs from a map style source and the current parking filters. The repository fields
 * are not read in these methods.
 */
public abstract class MapTileUrls {

    public static CacheRepository cacheRepo;
    public static CarRepository carRepo;
    public static CityRepository cityRepo;
    public static FilterRepository filterRepo;
    public static MapStyleApi mapStyleRepo;
    public static RegulationsRepository regulationsRepo;
    public static PlacesApi userRepo;
    public static SessionTokenApi sessionRepo;
    public static TokenRepository tokenRepo;


    /**
     * Result always starts with "?". Every parameter after that is appended with a leading "&".
     */
    public static String buildQueryString(MapStyle.Source source, ParkingMapFilters filters) {
        
        String theString = "?";
        
        StringBuilder sb = new StringBuilder(theString);
        
        // The token is added when the availability filter is on and the source wants availability
        // auth, or when it is off and the source wants plain auth. A flag counts only when it
        // equals Boolean.TRUE, so null counts as off.
        if ((filters.getAvailability() && ObjectsUtil.areEqual(source.getUseAuthAvailability(), Boolean.TRUE))
                || (!filters.getAvailability() && ObjectsUtil.areEqual(source.getUseAuth(), Boolean.TRUE))) {
            
            String tokenString = UserCache.INSTANCE.getLoginToken();
            
            String theString2 = "?login_token=";
            
            String newString = MessageFormatter.concat(theString2, tokenString);
            // Replaces the "?" builder, so the token becomes the first parameter.
            sb = new StringBuilder(newString);
        }
        
        // Sources without params get at most the token, with no time, permit or zone.
        if (!ObjectsUtil.areEqual(source.getUseParams(), Boolean.TRUE)) {
            return sb.toString();
        }
        
        // A duration takes precedence over a bare start time. Without a start time, the current
        // time is used.
        if (filters.getDuration() != null) {
            Calendar refDate = filters.getFrom();
            
            if (refDate == null) {
                refDate = Calendar.getInstance();
            }
            
            Objects.requireNonNull(refDate);
            // 12 is Calendar.MINUTE.
            CalendarKt.truncateTo(refDate, 12);
            
            FormatUtils theFormatter = FormatUtils.INSTANCE;
            String formattedString = theFormatter.rfc3339Time(refDate);
            StringBuilderUtil.appendAll(sb, "&time=", formattedString);
            
            int theDuration = filters.getDuration();
            Calendar modifiedRefDate = CalendarKt.newInstance(refDate, theDuration);
            String formattedDurationString = theFormatter.rfc3339Time(modifiedRefDate);
            StringBuilderUtil.appendAll(sb, "&endTime=", formattedDurationString);
            
        } else if (filters.getFrom() != null) {
            FormatUtils theFormatter = FormatUtils.INSTANCE;
            Calendar refCal = filters.getFrom();
            String formattedDurationString = theFormatter.rfc3339Time(refCal);
            
            StringBuilderUtil.appendAll(sb, "&time=", formattedDurationString);
        }
        
        User currentUser = UserCache.user;
        Car defaultCar = null;
        if (currentUser != null) {
             Iterable carsIter = currentUser.getCars();
             
             if (carsIter != null) {
                 // The default car is looked up against the session user read anew for each car
                 for (Object car : carsIter) {
                     Car car2 = (Car) car;
                     User user = UserCache.user;
                     // The user is re-read for each car, so a null session user stops any match.
                     if (user != null && car2.getId() == user.getDefaultCarId()) {
                         defaultCar = car2;
                         break;
                     }
                 }
             }
        }
        
        // A permit is sent only when the user has a default car and that car has a permit.
        if ((Car) defaultCar != null) {
            City.Permit permit = defaultCar.getPermit();
            if (permit != null) {
                sb.append("&permit=" + permit.getId());
            }
            
        }
        
        // The zone is always sent and uses the device's default time zone ID.
        String defaultTimezone = TimeZone.getDefault().getID();

        sb.append("&zone=" + defaultTimezone);
        
        return sb.toString();
    }

    /**
     * Monthly tiles use a separate path and never get time, permit or zone parameters.
     */
    public static String buildTilesUrl(MapStyle.Source source, ParkingMapFilters filters) {
        
        String tilesPath = null;
        
        // Throws immediately when filters is null.
        filters.getClass();
         
        if (filters.getMonthly() == true) {
            tilesPath = source.getMonthlyTilesPath();
            boolean useParams = ObjectsUtil.areEqual(source.getUseParams(), Boolean.TRUE);
            boolean useAuthMontly = ObjectsUtil.areEqual(source.getUseAuthMonthly(), Boolean.TRUE);
            
            String quotationString = "";
            
            // The monthly token needs both the params flag and the monthly auth flag. Otherwise an
            // empty suffix is joined.
            if (useParams && useAuthMontly) {
                String tokenString = UserCache.INSTANCE.getLoginToken();
                String theStringName = "?login_token=";
                quotationString = MessageFormatter.concat(theStringName, tokenString);
            }
            tilesPath = StringFormatter.join(tilesPath, quotationString);
            
        } else {
            String tilesPathsTrimmedString = null;

            // The availability filter switches to the availability tile path and also changes
            // which auth flag buildQueryString checks.
            if (filters.getAvailability()) {
                 tilesPathsTrimmedString = source.getAvailabilityTilesPath();
            } else {
                 tilesPathsTrimmedString = source.getTilesPath();
            }
            
            String quotationString = buildQueryString(source, filters);
            
            tilesPathsTrimmedString = StringFormatter.join(tilesPathsTrimmedString, quotationString);
            tilesPath = tilesPathsTrimmedString;
        
        }
        
        return "https://cdn.tiles.example".concat(tilesPath);
    }

}

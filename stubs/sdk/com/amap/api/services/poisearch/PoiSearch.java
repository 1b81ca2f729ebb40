// Stand-in for the AMap search SDK: there is no search service. searchPOIAsyn() looks the query up in a
// plain file of places (system property amap.places, default stubs/sdk/places.txt; a line a place:
// name,address,city,latitude,longitude) by keyword and city, or by keyword within the bound's radius, and
// answers on the main thread with rCode 1000 (27, a network error, when the file cannot be read).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return query.equals(q.query) && category.equals(q.category) && city.equals(q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return (query + "|" + category + "|" + city + "|" + pageSize + "|" + pageNum).hashCode();
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The place file is read on the main thread when this posted task runs; the real
                // SDK searches over the network off the main thread and only delivers its answer
                // there.
                if (listener != null) search();
            }
        });
    }

    private void search() {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        List<String> otherCities = new ArrayList<String>();
        List<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
        int rCode = 1000;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(System.getProperty("amap.places", "stubs/sdk/places.txt")), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(",");
                // A place matches when its name joined to its address contains the keyword,
                // case-sensitively, and the category is never used; the real search also filters
                // by category.
                if (f.length < 5 || !(f[0] + f[1]).contains(query.query)) continue;
                PoiItem item = new PoiItem(new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4])), f[0], f[1]);
                if (bound != null) {
                    if (distance(item) <= bound.radius) found.add(item);
                } else if ((f[2] + f[1]).contains(query.city)) {
                    found.add(item);
                } else if (!otherCities.contains(f[2])) {
                    otherCities.add(f[2]);
                    // Each suggested city is an empty object, so no city name reaches the app,
                    // unlike the real SDK's suggestions.
                    suggestions.add(new SuggestionCity());
                }
            }
        } catch (IOException e) {
            rCode = 27;
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(a), distance(b));
                }
            });
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        ArrayList<PoiItem> page = new ArrayList<PoiItem>(found.subList(from, Math.min(from + query.pageSize, found.size())));
        listener.onPoiSearched(new PoiResult(query, page, found.isEmpty() ? suggestions : new ArrayList<SuggestionCity>()), rCode);
    }

    private double distance(PoiItem item) {
        float[] meters = new float[1];
        Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
                item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), meters);
        return meters[0];
    }
}

/*
 * Collects ranked items from Firestore and merges them by id, using seven per-day requests for
 * trending or one undated request otherwise. requestCount and responseCount are shared with every
 * request's callback. When the two counts match, a SaveTrendingTask keeps the items listed in
 * categoryIds, sorts them by score and stores them through FirestoreHelper before it notifies the
 * listener. A short popular list triggers one more, larger undated fetch before anything is
 * stored.
 */
package app.startup;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import callbacks.ListCallback;
import callbacks.ResultCallback;
import app.data.model.RankedItem;

public class TrendingLoader extends BackgroundTask {

    private final ArrayList categoryIds;
    private final String locale;
    private final boolean trending;
    private final ListCallback listener;
    /**
     * Created in onPreExecute and replaced before the fallback fetch; every response merges into
     * it.
     */
    private ArrayList items;
    /**
     * Incremented as each request starts and compared with responseCount in every callback; a
     * failed request also counts as a response.
     */
    private int requestCount;
    private int responseCount;
    private boolean fallbackFetched = false;

    public TrendingLoader(ArrayList categoryIds, String locale, boolean trending,ListCallback listener) {
        this.categoryIds = categoryIds;
        this.locale = locale;
        this.trending = trending;
        this.listener = listener;
        requestCount = 0;
    }

    @Override
    protected void onPreExecute() {
        items = new ArrayList();
    }

    /**
     * Formats the current time as a GMT date string and parses it back, which drops any precision
     * the pattern lacks, then adds addNDays days. Example: -6 gives the date six days before today
     * in GMT. A parse failure prints the stack trace and returns an empty string; a null parse
     * result leaves the calendar at the current time.
     */
    private String getDateForOffset(int addNDays) {
        DateFormat dateFrom = new SimpleDateFormat(AppUtils.getDatePattern(false));
        dateFrom.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date gmtDate;
        Date calDate;
        try {
            gmtDate = dateFrom.parse(AppUtils.formatDateGmt(new Date(), false));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            if (gmtDate != null) {
                calendar.setTime(gmtDate);
            }
            calendar.add(Calendar.DAY_OF_YEAR, addNDays);
            calDate = calendar.getTime();
            return AppUtils.formatDateGmt(calDate, false);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void fetchTrending(String date, int limit) {
        // Incremented before sending, so each request is already counted when its callback
        // compares the two counts.
        requestCount++;
        FirestoreHelper.fetchLimitedPosts(trending, locale, date, limit, new ListCallback() {

            @Override
            public void onFailure(Exception e) {
                responseCount++;
                System.out.println("Trending data failed: " + e);
                if (requestCount == responseCount) {
                    new SaveTrendingTask(trending, items).execute2();
                }
            }

            @Override
            public void onSuccess(ArrayList result) {
                responseCount++;
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        boolean found = false;
                        for (int j = 0; j < items.size(); j++) {
                            try {
                                // A match by id adds the new score and view count into the stored
                                // item. Example: id 7 with score 3 from one day and 5 from another
                                // ends with score 8.
                                if (((RankedItem) result.get(i)).getId() == ((RankedItem) items.get(j)).getId()) {
                                    found = true;
                                    // Item already collected: add up its counts
                                    ((RankedItem) items.get(j)).setScore(((RankedItem) items.get(j)).getScore() + ((RankedItem) result.get(i)).getScore());
                                    ((RankedItem) items.get(j)).setViewCount(((RankedItem) items.get(j)).getViewCount() + ((RankedItem) result.get(i)).getViewCount());
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // An unmatched item joins the list only when its id is non-zero and its
                        // score is positive.
                        if (!found && ((RankedItem) result.get(i)).getId() != 0 && ((RankedItem) result.get(i)).getScore() > 0)
                            items.add(result.get(i));
                    }
                }
                if (requestCount == responseCount) {
                    new SaveTrendingTask(trending, items).execute2();
                }
            }
        });
    }

    // Trending: one request per day of the last seven days; otherwise a single undated request
    @Override
    protected void doInBackground() {
        if (trending) {
            StringBuilder startDateString = new StringBuilder();
            String dateStr;
            // Offsets 0 through -6 make seven requests, covering today and the six days before it,
            // each limited to 500 items.
            for (int i = 0; i >= -6; i--) {
                dateStr = getDateForOffset(i);
                startDateString.append(dateStr).append(" ");
                fetchTrending(dateStr, 500);
            }
            System.out.println("Trending list for days: " + startDateString);
        } else {
            fetchTrending("", 500);
        }
    }

    @Override
    protected void onPostExecute() {

    }

    private class SaveTrendingTask extends BackgroundTask {

        private final boolean trending;
        /**
         * Filled in doInBackground and read in onPostExecute, which BackgroundTask posts to the
         * main looper.
         */
        ArrayList sorted;
        ArrayList source;

        public SaveTrendingTask(boolean trending,ArrayList mainData) {
            this.trending = trending;
            this.source=mainData;
            this.sorted=new ArrayList();
        }

        @Override
        protected void onPreExecute() {


        }

        private void replaceData(ArrayList data){
            // The update with data is sent only after fetchRecipesFromCollection succeeds and only
            // when data is non-empty; a failure of either call just prints a message.
            FirestoreHelper.fetchRecipesFromCollection(trending, new ResultCallback() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("Delete FAIL old data of: " + (trending ? "Trending" : "Popular"));
                }

                @Override
                public void onSuccess() {
                    if (data.size() > 0) {
                        FirestoreHelper.updateRecipeViewCounts(trending, data, new ResultCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Add FAIL new data of: " + (trending ? "Trending" : "Popular"));
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                }
            });

        }


        private static int compareByScore(RankedItem p1, RankedItem p2) {
            // The arguments are swapped so the sort runs from highest to lowest score: scores 3, 9
            // and 5 come out as 9, 5, 3.
            return Long.valueOf(p2.getScore()).compareTo(p1.getScore());
        }

        @Override
        protected void doInBackground() {
            // Keeps the order of categoryIds and, for each id, only the first source item with
            // that id; an id listed twice adds its item twice.
            for (int id : (ArrayList<Integer>) categoryIds) {
                for (RankedItem post : (ArrayList<RankedItem>) source) {
                    if (id == post.getId()) {
                        sorted.add(post);
                        break;
                    }
                }
            }
            Collections.sort(sorted, (p1, p2) -> compareByScore((RankedItem) p1, (RankedItem) p2));
            ArrayList trendingData = new ArrayList();
            for (int i = 0; i < sorted.size() && i < 25; i++) {
                trendingData.add(sorted.get(i));
            }

        }

        @Override
        protected void onPostExecute() {
            boolean notify=true;
            // For popular lists with fewer than 25 items, the first pass refetches without a date
            // limit and holds back the listener. New results replace the items already
            // collected. The later pass stores whatever it has.
            if (!trending && sorted.size() < 25) {
                if(!fallbackFetched) {
                    //Fetch all posts (no date limit)
                    notify=false;
                    // Both counters go to zero, so the single new request completes on its own
                    // first response.
                    requestCount = 0;
                    responseCount = 0;
                    items = new ArrayList();
                    fetchTrending("", 2000);
                    fallbackFetched=true;
                }else{
                    replaceData(sorted);//Replace with whatever the second call returned
                }
            } else {
                // An empty result stores nothing and only prints a message.
                if(sorted.size()>0) {
                    replaceData(sorted);
                }else{
                    System.out.println("Delete: NO old data of: " + (trending ? "Trending" : "Popular"));
                }
            }
            // The listener gets the full sorted list, not capped at 25, and is skipped only for
            // the pass that starts the fallback fetch.
            if(listener!=null && notify){
                listener.onSuccess(sorted);
            }
        }
    }
}

package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * What the cross-app sync brings back, for the screens to observe: the promotions (Banner items)
 * as primary data and the feature list as secondary data. The sync runs in a service, outside any
 * screen, so it posts into the process-wide holders PROMOTIONS and FEATURES, and every screen's
 * view model shows the same values.
 */
public class SyncViewModel extends ViewModel {

    /**
     * Static, so the sync service can post without holding a view model, and values stay until the
     * process ends.
     */
    public static final MutableLiveData<ArrayList> PROMOTIONS = new MutableLiveData<>();
    public static final MutableLiveData<ArrayList> FEATURES = new MutableLiveData<>();

    public LiveData<ArrayList> getPrimaryData() {
        return PROMOTIONS;
    }

    public LiveData<ArrayList> getSecondaryData() {
        return FEATURES;
    }
}

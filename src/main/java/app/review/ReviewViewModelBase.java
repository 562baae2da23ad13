package app.review;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * The view model base of the review screens: it holds the application, from which the review
 * view models reach their repositories.
 */
public abstract class ReviewViewModelBase extends AndroidViewModel {

    /**
     * Subclasses reach the application through getApplication().
     */
    public ReviewViewModelBase(Application application) {
        super(application);
    }
}

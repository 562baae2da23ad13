package app.dialogs;

// Reloads the calories card after steps data was saved
class FitRefreshRunnable implements Runnable {

    final HomeHealthActivitiesFragment fragment;

    FitRefreshRunnable(HomeHealthActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadCaloriesFromFit();
    }
}

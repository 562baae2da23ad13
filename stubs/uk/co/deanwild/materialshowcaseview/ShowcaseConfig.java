// Stand-in for the MaterialShowcaseView library's ShowcaseConfig (not served by Maven Central): the
// wait before each hint of a sequence is shown.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    long getDelay() {
        return delay;
    }
}

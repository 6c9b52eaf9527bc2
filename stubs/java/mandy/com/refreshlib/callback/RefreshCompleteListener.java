// Stand-in for the refreshlib pull-to-refresh library: called once a finished refresh has closed.
package mandy.com.refreshlib.callback;

public interface RefreshCompleteListener {
    void onComplete();
}

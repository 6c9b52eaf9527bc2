// Stand-in for the refreshlib pull-to-refresh library: what a RefreshLayout asks its data source for.
package mandy.com.refreshlib.callback;

public interface DataStuffer {
    void onLoadMore();

    void onRefresh();
}

/*
 * Binds the video album page's content area, album panel, its close image and its grid on top of
 * the video binding, which in turn builds on the article binding. Construction runs up the chain
 * first, so the title and article views are bound before these. unbind clears these four and then
 * walks back up.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsDetailVideoAlbumActivity_ViewBinding extends NewsDetailVideoActivity_ViewBinding {
  /**
   * Kept apart from the parent's target so a repeated unbind at this level is caught here.
   */
  private NewsDetailVideoAlbumActivity target;

  @UiThread
  public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_videoAlbum = Utils.findRequiredViewAsType(source, R.id.ll_videoAlbum, "field 'll_videoAlbum'", LinearLayout.class);
    target.img_VideoAlbumClose = Utils.findRequiredViewAsType(source, R.id.img_VideoAlbumClose, "field 'img_VideoAlbumClose'", ImageView.class);
    // The grid is a plain RecyclerView, unlike the article's XRecyclerView.
    target.xrv_VideoAlbumGrid = Utils.findRequiredViewAsType(source, R.id.xrv_VideoAlbumGrid, "field 'xrv_VideoAlbumGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsDetailVideoAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.ll_videoAlbum = null;
    target.img_VideoAlbumClose = null;
    target.xrv_VideoAlbumGrid = null;

    super.unbind();
  }
}
